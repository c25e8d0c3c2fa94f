/*
 * A singleton that the game uses in both directions. Its do and role methods look up the
 * PlatformPlugin that SYSDK.init registered in ServiceLocator and forward to it on each call. The
 * plug-in answers through _callback, which hands the event and parameters to the listener given to
 * setListener. So registration must come before any forwarding call, and setListener must come
 * before the first callback.
 */
package com.sy.framework.platform;

import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.service.ServiceLocator;
import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * The game's way to the platform plug-in that SYSDK.init registered, and the plug-in's way back:
 * each _callback reaches the game's listener.
 */
public class SYSDKPlatform implements SIPlatformFinal {
    private static final SYSDKPlatform instance = new SYSDKPlatform();
    private SYSDKListener listener;

    public static SYSDKPlatform getInstance() {
        return instance;
    }

    public void setListener(SYSDKListener sdkListener) {
        listener = sdkListener;
    }

    @Override
    public void _callback(int event, Map<String, String> params) {
        // The listener is called without a null check.
        listener.onCallBack(event, params);
    }

    /**
     * Looked up on each call, so a later register takes effect; it is null until a plug-in is
     * registered.
     */
    private PlatformPlugin plugin() {
        return ServiceLocator.getInstance().get(PlatformPlugin.class);
    }

    public void doLogin() {
        plugin().doLogin();
    }

    public void doAccountSwitch() {
        plugin().doAccountSwitch();
    }

    public void doAntiAddictionQuery() {
        plugin().doAntiAddictionQuery();
    }

    public void doExit() {
        plugin().doExit();
    }

    public void doPay(Map<String, String> info) {
        plugin().doPay(info);
    }

    public void setRoleInfo(Map<String, String> info) {
        plugin().setRoleInfo(info);
    }

    public void onRoleLevelUpgrade(int newLevel) {
        plugin().onRoleLevelUpgrade(newLevel);
    }

    public void onRoleNameUpdate(String newName) {
        plugin().onRoleNameUpdate(newName);
    }
}
