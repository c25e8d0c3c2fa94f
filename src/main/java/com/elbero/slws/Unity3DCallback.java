/*
 * Wraps SDK results in a JSON envelope with "callbackType", "code" and "data". It sends this to
 * the Unity object "LoginDefault", method "OnChannelGameSdkCallback". Each do* method fixes the
 * callback type and delegates to callback. The pay variant first nests the order id in a JSON
 * string. Exceptions are logged and swallowed, so callers never see a failed delivery.
 */
package com.elbero.slws;

import android.util.Log;

import org.json.JSONObject;

/**
 * 向Unity3D发送SDK回调信息
 */
public class Unity3DCallback
{
    private static final String TAG = "Unity3DCallback";

    /**
     * These values tell Unity which kind of result each envelope carries; the Unity side must use
     * the same strings.
     */
    public static final String CALLBACKTYPE_InitSDK = "InitSDK";
    public static final String CALLBACKTYPE_Login = "Login";
    public static final String CALLBACKTYPE_Logout = "Logout";
    public static final String CALLBACKTYPE_Pay = "Pay";
    public static final String CALLBACKTYPE_UPointCharge = "UPointCharge";
    public static final String CALLBACKTYPE_ExitSDK = "ExitSDK";
    public static final String CALLBACKTYPE_Custom = "Custom";
    public static final String CALLBACKTYPE_GameUserAuthentication = "GameUserAuthentication";
    public static final String CALLBACKTYPE_GetVipInfo = "GetVipInfo";
    public static final String CALLBACKTYPE_IsVip = "IsVip";
    public static final String CALLBACKTYPE_GET_PRODUCT_INFO = "GetProductInfo";
    public static final String CALLBACKTYPE_FloatMenu = "FloatMenu";
    public static final String CALLBACKTYPE_EnterUI = "EnterUI";
    public static final String CALLBACKTYPE_UserCenter = "UserCenter";

    /**
     * data is stored as a string, so nested JSON arrives escaped: doPayCallback(code, "A1") sends
     * {"callbackType":"Pay","code":code,"data":"{\"cpOrder\":\"A1\"}"}. Android's JSONObject.put
     * drops a key whose value is null, so a null data omits "data".
     */
    public static void callback(String callbackType, int statusCode, String data)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("callbackType", callbackType);
            object.put("code", statusCode);
            object.put("data", data);
            unity3dSendMessage(object.toString());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }


    public static void doCustomCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_Custom, statusCode, data);
    }

    public static void doEnterUICallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_EnterUI, statusCode, data);
    }


    public static void doExitSDKCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_ExitSDK, statusCode, data);
    }

    public static void doFloatMenuCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_FloatMenu, statusCode, data);
    }

    public static void doGetProductInfoCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_GET_PRODUCT_INFO, statusCode, data);
    }


    /**
     * A null data throws on toString; the exception is caught and logged, and nothing is sent.
     */
    public static void doGetVipInfoCallback(int statusCode, JSONObject data)
    {
        try
        {
            String vipInfo = data.toString();
            callback(CALLBACKTYPE_GetVipInfo, statusCode, vipInfo);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void doInitResultCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_InitSDK, statusCode, data);
    }

    /**
     * Unity receives the flag as the string "true" or "false".
     */
    public static void doIsVipCallback(int statusCode, boolean isVip)
    {
        callback(CALLBACKTYPE_IsVip, statusCode, String.valueOf(isVip));
    }


    public static void doLoginResultCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_Login, statusCode, data);
    }


    public static void doLogoutCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_Logout, statusCode, data);
    }



    /**
     * The order id is wrapped in its own JSON object, and that object's text becomes the
     * envelope's data.
     */
    public static void doPayCallback(int statusCode, String cpOrder)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("cpOrder", cpOrder);
            callback(CALLBACKTYPE_Pay, statusCode, object.toString());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * strJSon is passed through unchanged; the caller supplies the whole data payload.
     */
    public static void doPayCallbackEx(int statusCode,String strJSon)
    {
        try
        {
            callback(CALLBACKTYPE_Pay, statusCode, strJSon);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }



    public static void doUPoingChargeCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_UPointCharge, statusCode, data);
    }

    public static void doUserCenterCallback(int statusCode, String data)
    {
        callback(CALLBACKTYPE_UserCenter, statusCode, data);
    }

    /**
     * Relies on the object WSHHandler returns from getApp. UnityAPI.setActivity calls
     * WSHHandler.init with the activity before any SDK result can arrive.
     */
    public static void unity3dSendMessage(String scontent)
    {
		WSHHandler.getInstance().getApp()
		.SendMessageToUnity("LoginDefault", "OnChannelGameSdkCallback",scontent);
    }

}
