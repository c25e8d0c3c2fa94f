package com.elbero.slws;

import android.util.Log;

import org.json.JSONObject;

/**
 * Holds the host (the WSHCallback that reaches Unity) and the uuid that Unity logged in with.
 */
public class WSHHandler {
    private static final String TAG = "WSHHandler";
    private static WSHHandler instance;

    private WSHCallback app;
    private String uuid = "";

    public static synchronized WSHHandler getInstance() {
        if (instance == null) {
            instance = new WSHHandler();
        }
        return instance;
    }

    public void init(WSHCallback callback) {
        app = callback;
    }

    public WSHCallback getApp() {
        return app;
    }

    public void setUuid(String id) {
        uuid = id;
    }

    /**
     * The Login data sent to Unity: every argument and the stored uuid, as one JSON string.
     */
    public String getLoginMsg(String token, String userId, int accountType, int gameCode,
                              int adId, int channelId, String sign, String ext) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("userId", userId);
            object.put("accountType", accountType);
            object.put("gameCode", gameCode);
            object.put("adId", adId);
            object.put("channelId", channelId);
            object.put("sign", sign);
            object.put("ext", ext);
            object.put("uuid", uuid);
            return object.toString();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
            return "";
        }
    }
}
