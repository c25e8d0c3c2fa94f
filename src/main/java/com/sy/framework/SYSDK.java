package com.sy.framework;

import android.app.Activity;

import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.service.ServiceLocator;
import com.s.core.util.SdkCore;
import com.s.plugin.platform.SPlatformWrapper;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.Map;

/**
 * Starts the SDK: the platform plug-in is created, registered and started with the game's
 * activity.
 */
public class SYSDK {
    private static final SYSDK instance = new SYSDK();

    public static SYSDK getInstance() {
        return instance;
    }

    /**
     * Read by each plug-in when it is created, so it must come before init.
     */
    public void setDebug(boolean debug) {
        SdkCore.getInstance().setDebugMode(debug);
    }

    public void init(Activity activity, Map<String, String> gameInfo) {
        PlatformPlugin plugin = new SPlatformWrapper();
        ServiceLocator.getInstance().register(PlatformPlugin.class, plugin);
        ServiceLocator.getInstance().register(SIPlatformFinal.class, SYSDKPlatform.getInstance());
        plugin.init(activity);
    }
}
