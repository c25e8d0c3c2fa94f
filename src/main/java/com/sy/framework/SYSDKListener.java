package com.sy.framework;

import java.util.Map;

/**
 * The game's listener: each SDK event code with its parameters.
 */
public interface SYSDKListener {
    void onCallBack(int errcode, Map<String, String> info);
}
