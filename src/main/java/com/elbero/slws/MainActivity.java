/*
 * Connects the Unity game to the SYSDK platform SDK. Unity calls arrive through UnityAPI, which
 * posts them to the main thread. This activity then parses their JSON arguments, builds string
 * maps and passes them to SYSDKPlatform. SDK results come back through the listener registered in
 * initSDK, which turns numeric codes into Unity3DCallback messages. The fields Token, UserId and
 * platformId are filled when login succeeds. The isnewrole flag links createRoleEx requests to the
 * next role report. onCreate registers the activity with UnityAPI before initialising the SDK.
 * Each lifecycle override calls the superclass first and then the matching SPluginWrapper method.
 */
package com.elbero.slws;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;
import com.elbero.slws.def.AccountType;
import com.elbero.slws.def.GameCode;
import com.elbero.slws.def.StatusCode;
import com.elbero.slws.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ru.lenovo.banner_2;

/**
 * Implements WSHCallback so that it can be handed to WSHHandler.init through UnityAPI.setActivity
 * as the object that owns the Activity and the Unity message channel.
 */
public class MainActivity extends UnityPlayerActivity implements  WSHCallback {
	public static String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	banner_2.lenovo(this);
        super.onCreate(savedInstanceState);

        // Must run before initSDK and before any Unity call, because every task UnityAPI posts
        // dereferences the activity stored here; with no activity stored, those tasks throw a
        // NullPointerException on the main thread.
        UnityAPI.setActivity(this);
    	
        initSDK();
    }



    @Override
    public Activity GetActivity() {
        return this;
    }

	@Override
	public void SendMessageToUnity(String objname, String funcname, String info) {
		// Delivers info as the string argument to method funcname on the Unity GameObject named
		// objname.
		UnityPlayer.UnitySendMessage(objname, funcname, info);
	}

    /**
     * This is sent as isNewRole by loginGameRole. A createRoleEx request sets it to "1", and the
     * next role report sets it back to "0".
     */
    private String isnewrole = "0";
    /**
     * Dispatches on apiName, and unknown names are ignored. Both apiName and msg must be present
     * even when msg is unused: getString throws if either is missing, and the exception is only
     * logged. For example, {"apiName":"rename","msg":"{\"newName\":\"A\"}"} reaches ReName, which
     * parses msg again as JSON.
     */
    public void unitycall(String info){
        Log.d(TAG,"unitycall");
        try {
            JSONObject jsonObject = new JSONObject(info);
            String apiName = jsonObject.getString("apiName");
            String msg = jsonObject.getString("msg");
            if (apiName.equals("switchAccount")){
                SYSDKPlatform.getInstance().doAccountSwitch();

            }else if (apiName.equals("createRoleEx")){
                setnewrole();
            }else if (apiName.equals("upgradeRole")){
                // This goes back through UnityAPI, which posts to the main thread again before
                // playerLevelup runs.
                UnityAPI.playerlevelup(msg);
            }else if (apiName.equals("rename")){
                ReName(msg);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }

    }

    public void setnewrole(){
        isnewrole = "1";
    }



    /**
     * Empty until a login succeeds. UserId is later reused as the role id in loginGameRole, so a
     * role reported before login carries an empty id.
     */
    private String Token = "";
    private String UserId = "";
    private String platformId = "";

    // 启动时初始化SDK
    public void initSDK() {
        // Result codes are 1–2 init, 3–4 login, 5–6 logout or switch, 7–8 pay, 9–10 exit and 13–14
        // anti-addiction query; any other code only reaches the log line.
        SYSDKListener sdklistener = new SYSDKListener() {

            @Override
            public void onCallBack(int errcode, Map<String, String> info) {
                String msg = null;
                switch (errcode) {
                    case 1: {
                        msg = "初始化成功回调";
                        Unity3DCallback.doInitResultCallback(StatusCode.SUCCESS, "");
                        break;
                    }

                    case 2: {
                        msg = "初始化失败回调";
                        Unity3DCallback.doInitResultCallback(StatusCode.FAIL, "");
                        break;
                    }
                    case 3: {
                        msg = "登录成功回调";

                        // The user info must be stored before getLoginMsg runs, so that the
                        // payload carries this login's token and user id rather than the previous
                        // ones.
                        setUserIfo(info);
                        String Data = WSHHandler.getInstance().getLoginMsg(Token,
                                UserId,
                                AccountType.Normal,
                                GameCode.SL_GAME,
                                UnityAPI.getAdId(),
                                UnityAPI.getChannelId(),
                                "",
                                "");
                        Unity3DCallback.doLoginResultCallback(StatusCode.SUCCESS, Data);


                        // The query is started only after success has been reported to Unity; its
                        // results arrive as code 13 or 14, which are only logged.
                        SYSDKPlatform.getInstance().doAntiAddictionQuery();

                        break;
                    }
                    case 4: {
                        msg = "登录失败回调";
                        Unity3DCallback.doLoginResultCallback(StatusCode.FAIL, "");
                        break;
                    }
                    case 5: {
                        msg = "账号注销成功回调";
                        Unity3DCallback.doLogoutCallback(StatusCode.SUCCESS, "");
                        break;
                    }
                    case 6: {
                        msg = "帐号切换失败回调";
                        Unity3DCallback.doLogoutCallback(StatusCode.FAIL, "");
                        break;
                    }
                    case 7: {
                        msg = "支付成功回调";

                        // The order id is the last one stored by pay, so if a second payment
                        // starts before the first result arrives, both results name the second
                        // order.
                        Unity3DCallback.doPayCallback(StatusCode.SUCCESS, UnityAPI.getCpOrder());
                        break;
                    }
                    case 8: {
                        msg = "支付失败回调";
                        // Every SDK pay failure is reported to Unity as PAY_USER_EXIT, the same
                        // status the exception path in pay uses.
                        Unity3DCallback.doPayCallback(StatusCode.PAY_USER_EXIT, UnityAPI.getCpOrder());

                        break;

                    }
                    case 9: {
                        msg = "第三方平台退出，请直接退出游戏";
                        // Code 9 quits at once, while code 10 first asks the player through a
                        // dialog.
                        SDKexitGame();
                        break;

                    }
                    case 10: {
                        msg = "游戏自己退出，请调起自己的退出框";
                        showExitGameDialog();
                        break;
                    }
                    case 13: {
                        msg = "防成谜查询成功回调";
                        break;
                    }

                    case 14: {
                        msg = "防成谜查询失败回调";
                        break;
                    }


                    default:
                        break;
                }
                // msg stays null for codes with no case, so the log shows "msg:null".
                Log.d(TAG, "msg:" + msg + "\t result:"
                        + (info != null ? info.toString() : null));
            }
        };

        // SDK初始化(1/2) 设置SDK回传数据
        SYSDKPlatform.getInstance().setListener(sdklistener);

        Map<String, String> initParams = new HashMap<String, String>();
        initParams.put("name","神龙武士");
        initParams.put("shortName", "slws");
        initParams.put("direction", "0");

        boolean bDebug = false;

        SYSDK.getInstance().setDebug(bDebug);
        // SDK初始化(2/2) 传入游戏信息
        SYSDK.getInstance().init(MainActivity.this, initParams);
    }

    /**
     * Keys missing from info give null fields. A null info map throws here, inside the listener,
     * before anything is reported to Unity.
     */
    public void setUserIfo(Map<String, String> info) {
        Token = info.get("token");
        UserId = info.get("userId");
        platformId = info.get("platformUserId");
    }


    // 登录
    public void login() {
        // SDK登录入口
        SYSDKPlatform.getInstance().doLogin();
    }

    // 退出游戏
    private void exitGame() {
        // finish alone would leave the process running; System.exit ends it right away, so
        // onDestroy may not complete.
        finish();
        System.exit(0);
    }

    // 弹窗退出
    private void showExitGameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要退出游戏吗？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                exitGame();
            }
        });
        // A null listener closes the dialog without exiting; setCancelable(true) also lets Back or
        // a tap outside the dialog cancel it.
        builder.setNegativeButton("取消", null);
        builder.show();

    }

    // 退出SDK
    private void SDKexitGame() {
        finish();
        System.exit(0);
    }


    public void quit()
    {
        // The SDK decides how to exit and answers through the listener with code 9 or 10.
        SYSDKPlatform.getInstance().doExit();
    }

    /**
     * Every key read with getString or getInt is required, and a missing or mistyped key throws.
     * The catch then reports PAY_USER_EXIT with the stored order id. If the throw happens before
     * setCpOrder, that id is still the previous payment's order.
     */
    public void pay(String payinfo) {
        try {
            JSONObject jsonObject = new JSONObject(payinfo);
            int amount = jsonObject.getInt("amount");  //分单位
            String cpOrderId = jsonObject.getString("cpOrderId");
            String roleName = jsonObject.getString("roleName");
            String cAccount = jsonObject.getString("cAccount");
            String goodsName = jsonObject.getString("goodsName");
            String goodsId = jsonObject.getString("goodsId");
            String goodsDesc = jsonObject.getString("goodsDesc");
            String notifyUrl = "";
            String goodsName8 = StringUtil.UnicodeToUTF8(goodsName);
            String goodsDesc8 = StringUtil.UnicodeToUTF8(goodsDesc);
            if (jsonObject.has("notifyUrl")) {
                notifyUrl = jsonObject.getString("notifyUrl");
            }

            // zoneId must be an integer in the JSON and is turned into a string for the SDK map.
            String zoneId = String.valueOf(jsonObject.getInt("zoneId"));
            int goodsConfigId = jsonObject.getInt("goodsConfigId");

            // The order id is stored before doPay, so that the pay listener cases 7 and 8 can
            // report it.
            UnityAPI.setCpOrder(cpOrderId);

            if ( UnityAPI.getIsDebug() ){
                zoneId = "10016";
            }
            int roleLevel = jsonObject.getInt("roleLevel");
            String roleVip =  jsonObject.getString("roleVip");
            String zoneName =  jsonObject.getString("zoneName");
            String roleParty = jsonObject.getString("roleParty");
            String balance =  jsonObject.getString("roleBalance");


            // amount is in cents and integer division drops the remainder: 650 becomes 6 and 99
            // becomes 0.
            int productPrice = amount / 100;

            String productType = "6"; // 充值类型


            // 1001–1009 map to "0", 1101 and 1103 to "1", 1102 to "5", and anything else keeps
            // "6"; for example, 1005 gives "0" and 2000 gives "6".
            if ((goodsConfigId >= 1001) && (goodsConfigId <= 1009))
            {
                productType = "0";
            }
            else if (goodsConfigId == 1101)
            {
                productType = "1";
            }
            else if (goodsConfigId == 1102)
            {
                productType = "5";
            }
            else if (goodsConfigId == 1103)
            {
                productType = "1";
            }

            Map<String, String> paymap = new HashMap<>();
            paymap.put("productId", goodsId); // 商品ID
            paymap.put("productName", goodsName8); // 商品名字
            paymap.put("productDesc", goodsDesc8); // 商品描述
            paymap.put("productPrice", String.valueOf(productPrice)); // 商品价格
            paymap.put("productCount", "1"); // 商品数量
            paymap.put("productType", productType); // 充值类型
            paymap.put("coinName", goodsName8); // 虚拟币名称;
            paymap.put("coinRate", "500"); // 指定的虚拟币对人民币的兑换比例；
            // The game order id travels in extendInfo, so the SDK side can match the payment to
            // it.
            paymap.put("extendInfo", cpOrderId); // 特殊字段描述

            // Here the role id comes from cAccount in the request, while loginGameRole uses the
            // SDK UserId.
            paymap.put("roleId", cAccount); // 用户角色ID_充值角色有值
            paymap.put("roleName", roleName); // 用户角色名称_充值角色有值

            paymap.put("zoneId", zoneId); // 游戏区ID
            paymap.put("zoneName", zoneName); // 游戏区名称

            paymap.put("partyName", roleParty); // 公会名称
            paymap.put("roleLevel", String.valueOf(roleLevel)); // 用户等级_充值角色有值
            paymap.put("roleVipLevel", roleVip); // vip等级_充值角色有值
            paymap.put("balance", balance); // 游戏币余额

            SYSDKPlatform.getInstance().doPay(paymap);

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
            Unity3DCallback.doPayCallback(StatusCode.PAY_USER_EXIT, UnityAPI.getCpOrder());
        }
    }


    /**
     * Reports the current role to the SDK. The role id comes from the logged-in UserId, not from
     * the JSON. A roleParty of "0" or "" becomes "无". On any parse or SDK error, Unity receives a
     * login FAIL whose data is the raw roleInfo string.
     */
    public void loginGameRole(String roleInfo) {
        try
        {
            JSONObject jsonObject = new JSONObject(roleInfo);


            final String RoleName = jsonObject.getString("roleName");
            final String RoleId = UserId;
            String ZoneId = String.valueOf(jsonObject.getInt("zoneId"));
            if ( UnityAPI.getIsDebug() ){
                ZoneId = "10016";
            }
            final int RoleLevel = jsonObject.getInt("roleLevel");


            final String RoleVip =  jsonObject.getString("roleVip");
            final String ZoneName =  jsonObject.getString("zoneName");
            String RoleParty = jsonObject.getString("roleParty");
            if ( RoleParty.equals("0") || RoleParty.equals(""))
            {
                RoleParty = "无";
            }
            final String balance =  jsonObject.getString("roleBalance");





            Map<String, String> rolemap = new HashMap<>();
            rolemap.put("roleId", RoleId);
            rolemap.put("roleName", RoleName);

            rolemap.put("zoneId", ZoneId);
            rolemap.put("zoneName", ZoneName);
            rolemap.put("partyName", RoleParty);
            rolemap.put("roleLevel", String.valueOf(RoleLevel));
            rolemap.put("roleVipLevel", RoleVip);
            rolemap.put("balance", balance);
            rolemap.put("isNewRole", isnewrole);

            SYSDKPlatform.getInstance().setRoleInfo(rolemap);
            // Reset only after setRoleInfo returns, so just the first report after createRoleEx
            // carries "1". If an exception is thrown earlier, the flag stays "1" for the next
            // attempt.
            isnewrole = "0";


        } catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);

            Unity3DCallback.doLoginResultCallback(StatusCode.FAIL, roleInfo);
        }

    }

    public void logout(String logoutinfo) {

    }


    /**
     * roleLevel must be an integer. A missing key or bad JSON is only logged, and nothing reaches
     * the SDK.
     */
    public void playerLevelup(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            final int level = jsonObject.getInt("roleLevel");
            SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * newName is required; a failure is only logged, and Unity gets no callback.
     */
    public void ReName(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            final String newName = jsonObject.getString("newName");
            SYSDKPlatform.getInstance().onRoleNameUpdate(newName);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, and its default may finish the activity before the plugin
        // hears about Back.
        super.onBackPressed();
        SPluginWrapper.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPluginWrapper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        SPluginWrapper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }
}
