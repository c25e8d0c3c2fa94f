/*
 * Static entry points that Unity calls. Most of them post the work to the main looper, where it
 * runs on the MainActivity stored by setActivity. They also hold process-wide state: the channel
 * and advertiser ids used in the login payload, the order id of the latest payment, the debug flag
 * that forces zone "10016", and a uuid. setActivity must run before any forwarding call, or the
 * posted tasks throw on the main thread.
 */
package com.elbero.slws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elbero.slws.def.ChannelCode;

public class UnityAPI {
    public static final boolean isShowThirdPay = true;

    private static String TAG = "UnityAPI";

    private static String platform = "";
    private static int advertiser_id = 0;
    /**
     * Default channel until setChannelId changes it; read when MainActivity builds the login
     * payload.
     */
    private static int channel_id = ChannelCode.CHANNEL_YOUGU_IOSYY;

    /**
     * Written by MainActivity.pay and read by both pay result paths, so only the latest order is
     * remembered.
     */
    private static String cpOrder = "";
    /**
     * When true, MainActivity replaces every zone id in pay and role reports with "10016".
     */
    private static boolean isDebug = false;

    private static String uuid = "";

    private static MainActivity mActivity = null;

    private static String mSDKMsg = "";

    public static void debug(String msg) {
        Log.d(TAG, "debug:" + msg);
    }

    public static int getAdId()
    {
        return advertiser_id;
    }
    public static int getChannelId()
    {
        return channel_id;
    }
    public static String getCpOrder() {return  cpOrder;}
    public static boolean getIsDebug() {return  isDebug;}
    public static String getPlatform() {return  platform;}

    public static String getUUID() {
        return uuid;
    }

    public static void initParams(Context context) {

    }

    /**
     * The uuid reaches WSHHandler at once on the calling thread; only the SDK login itself waits
     * for the main thread.
     */
    public static void login(String msg) {
        WSHHandler.getInstance().setUuid(msg);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.login();
            }
        });
    }

    public static void loginGameRole(String info) {
        Log.d(TAG, "loginGameRole " + info);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.loginGameRole(info);
            }
        });
    }

    /**
     * Unlike the others, this is not posted and runs on the caller's thread.
     */
    public static void logout(String info) {
        mActivity.logout(info);
    }

    public static void pay(String payinfo) {

        Log.d(TAG,"pay");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.pay(payinfo);
            }
        });
    }

    public static void playerlevelup(String levelupinfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.playerLevelup(levelupinfo);
            }
        });
    }

    public static void print(String... messages) {

    }

    public static void quit(String info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.quit();
            }
        });
    }

    /**
     * Also initialises WSHHandler with the activity; this is the object Unity3DCallback later uses
     * to reach Unity.
     */
    public static void setActivity(MainActivity act) {
        mActivity = act;
        print(TAG, " inited");

        WSHHandler.getInstance().init(mActivity);
    }

    public static void setChannelId(int id) {
        channel_id = id;
    }

    public static void setCpOrder(String order) {cpOrder = order;}

    public static void setUUID(String id) {
        uuid = id;
    }

    /**
     * Returns "" at once. The posted task handles the message it was posted with.
     */
    public static String unitycall(String info) {
        Log.d(TAG,"unitycall:"+info);
        mSDKMsg = info;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.unitycall(info);
            }
        });

        return "";
    }
}
