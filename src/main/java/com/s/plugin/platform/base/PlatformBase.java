/*
 * Implements the shared flow of a platform plugin. init shows an optional splash, loads the
 * config, builds the pay URL, calls the subclass's initPlatform and starts stats; the subclass
 * calls markSdkReady when its SDK is ready, which replays a pending login. Login data goes to
 * LoginRequest, and its outcome returns through onLoginSuccess or onSdkError. doPay checks the
 * game's pay info, fills defaults and sends a PayRequest; handlePayResult passes a good result to
 * the subclass's startPay. Results reach the game as numbered events through the SIPlatformFinal
 * service, and role and user fields are added to reported events.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.s.core.model.AppInfo;
import com.s.core.model.SdkError;
import com.s.core.model.SdkResult;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.report.EventReporter;
import com.s.core.service.ServiceLocator;
import com.s.core.stats.StatsManager;
import com.s.core.util.AppConstants;
import com.s.core.util.Logger;
import com.s.core.util.ParamMap;
import com.s.core.util.SdkCore;
import com.s.core.util.ToastUtil;
import com.s.plugin.platform.model.LoginInfo;
import com.s.plugin.platform.model.PayInfo;
import com.s.plugin.platform.model.PayResult;
import com.s.plugin.platform.model.PlatformErrors;
import com.s.plugin.platform.model.RoleInfo;
import com.s.plugin.platform.model.UserInfo;
import com.s.plugin.platform.request.AccountListener;
import com.s.plugin.platform.request.LoginRequest;
import com.s.plugin.platform.request.PayRequest;
import com.s.plugin.platform.request.PlatformCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PlatformBase extends PlatformPlugin implements SIPlatformFinal,PlatformCallback,AccountListener
{
	protected UserInfo userInfo;
	protected LoginInfo loginInfo;
	protected RoleInfo roleInfo;
	protected PayInfo payInfo;
	/**
	 * 支付地址
	 */
	protected String payUrl;
	/**
	 * 悬浮窗按钮位置，默认为1
	 */
	protected int hoverButtonLocation = 1;
	/**
	 * Records whether a login has already been retried after a NO_ANSWER error; resetState clears
	 * it.
	 */
	private boolean tokenRetried;
	/**
	 * Read once when the plugin object is built.
	 */
	protected final boolean debugMode = SdkCore.getInstance().isDebugMode();
	protected JSONObject config;
	/**
	 * 已请求登录，SDK就绪后自动登录
	 */
	protected boolean loginPending;
	/**
	 * 平台SDK已完成初始化
	 */
	protected boolean sdkReady;
	/**
	 * 已开始平台SDK初始化
	 */
	protected boolean initialized;
	/**
	 * Shows SResources/splash.png from the app assets over the whole window and hides it after
	 * 2000 ms. A missing file only logs a warning, and then nothing is shown.
	 */
	private void showSplash()
	{
		InputStream is = null;
		try
		{
			is = getActivity().getAssets().open("SResources/splash.png");
		}
		catch (IOException e)
		{
			Logger.warn("未放置闪屏图片");
		}
		if (is != null)
		{
			
			Bitmap splashBmp = BitmapFactory.decodeStream(is);
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				// The bitmap is already decoded.
			}
			final ImageView v = new ImageView(getActivity());
			v.setImageBitmap(splashBmp);
			
			// The overlay uses the window's own layout attributes, so it covers the activity
			// content.
			this.getActivity().addContentView(v,  getActivity().getWindow().getAttributes());
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			// A Handler built without a Looper binds to the current thread's looper, so init must
			// run on a thread that has one, such as the UI thread.
			Handler h = new Handler();
			h.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					v.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}
	@Override
	public void init(Activity tmpActivity)
	{
		super.init(tmpActivity);
		showSplash();
		config = SdkCore.getInstance().loadConfig(getActivity());
		// The pay URL has the form base URL + appId + "/pay/" + platform name; for
		// SPlatformWrapper it ends in "/pay/knighthelper".
		payUrl = AppConstants.getBaseUrl() + getAppInfo().appId + "/pay/" + getPlatformName();
		if (SdkCore.getInstance().isDebugMode())
		{
			ToastUtil.show(getActivity(), "现在正在使用调试模式");
		}
		// The subclass initialises its SDK before the init event is reported and stats start.
		initPlatform();
		reportEvent("init", null);
		StatsManager.getInstance().init(getActivity());
		StatsManager.getInstance().startSession();
	}

	@Override
	protected void release()
	{
		// Release drops the config and all session data, including the login retry flag.
		super.release();
		config = null;
		resetState();
	}

	/**
	 * 平台初始化成功后调用方法，平台的initPlatform后 会执行sdkReady的逻辑
	 */
	protected final void markSdkReady()
	{
		// sdkReady is set before the pending doLogin so that the re-entered call takes the ready
		// branch instead of initialising again.
		sdkReady = true;
		notifyListener(1,null);
		if(loginPending) {
			doLogin();
		}
	}

	/**
	 * sdk的初始化
	 */
	protected abstract void initPlatform();

	/**
	 * 查询平台防沉迷状态
	 */
	protected abstract void queryAntiAddiction();

	@Override
	public final void onPlatformReady()
	{
		notifyReady();
	}

	/**
	 * 通过SIPlatformFinal把事件码和参数回调给游戏
	 */
	private void notifyListener(int event,Map<String,String> params)
	{
		// Each notify method sends a fixed code: markSdkReady 1, onLoginSuccess 3, notifyFailure
		// 4, onLogoutCompleted 5, notifyPaySuccess 7, notifyPayFailure 8, notifyReady 9,
		// notifyExitComplete 10, onSdkResult 12 and reportAdultStatus 13.
		ServiceLocator.getInstance().get(SIPlatformFinal.class)._callback(event, params);
	}


	protected final void notifyReady()
	{
		notifyListener(9,null);
	}

	protected final void notifyExitComplete()
	{
		notifyListener(10,null);
	}

	protected final void notifyPaySuccess()
	{
		notifyListener(7,null);

	}

	protected final void notifyFailure(SdkError error)
	{
		// A null error is sent as null params rather than an empty map.
		notifyListener(4, error!=null?error.toMap():null);
	}

	protected void resetState()
	{
		loginInfo = null;
		userInfo = null;
		roleInfo = null;
		payInfo = null;
		tokenRetried = false;
	}

	protected final void onLogoutCompleted()
	{
		// State is cleared before the game hears of the logout, so getUser already returns null in
		// its handler.
		resetState();
		notifyListener(5,null);
	}

	@Override
	public void onSdkResult(SdkResult result)
	{
		Map<String, String> params = null;
		if(result!=null){
			params = result.toMap();
		}
		notifyListener(12, params);
	}

	@Override
	public final void onSdkError(SdkError error)
	{
		// The first NO_ANSWER retries the login, and a second shows a timeout toast instead.
		// tokenRetried stays true until resetState, so later timeouts in the same session are not
		// retried.
		switch (error.code)
		{
			case PlatformErrors.NO_ANSWER:
				if (tokenRetried)
				{
					ToastUtil.show(getActivity(), "登录验证token超时，请检查网络连接或重启游戏");
				}
				else
				{
					doLogin();
					tokenRetried = true;
				}
				break;
			default:
				notifyFailure(error);
				break;
		}
	}

	/**
	 * 获取用户
	 * 
	 * @return
	 */
	@Override
	public final Map<String, String> getUser()
	{
		// Returns null when no login has succeeded; doPay and the role check use this as their
		// logged-in test.
		return userInfo!=null? userInfo.toMap():null;
	}

	@Override
	public boolean hasPlatformUserCenter()
	{
		return false;
	}

	protected final AppInfo getAppInfo()
	{
		return SdkCore.getInstance().getAppInfo();
	}

	/**
	 * 当前用户登录成功
	 * 
	 * @param loginInfo
	 *            校验后的用户信息
	 */
	@Override
	public void onLoginSuccess(LoginInfo loginInfo)
	{
		this.loginInfo = loginInfo;
		this.userInfo = loginInfo.userInfo;
		// loginInfo.userInfo must be non-null, because its map is sent to the game as event 3.
		notifyListener(3,this.userInfo.toMap());
	}

	/**
	 * 开始支付动作，平台必须实现
	 * 
	 * @param payResult
	 */
	protected abstract void startPay(PayResult payResult);

	/**
	 * 获取登录信息验证
	 * 
	 * @param loginInfo
	 */
	protected final void requestLogin(Map<String, String> loginInfo)
	{
		// Building the LoginRequest starts verification, and this object is handed over as the
		// listener for the outcome.
		new LoginRequest(getActivity(), loginInfo, this);
	}
	
	@Override
	public final void setHoverButtonLocation(int position)
	{
		super.setHoverButtonLocation(position);
		hoverButtonLocation = position;
	}
	protected final void reportAdultStatus(int isadult)
	{
		// The certification event goes out only for a logged-in user whose anti-addiction mode is
		// 1. The game receives event 13 with the status in every case.
		if (userInfo != null && loginInfo != null)
		{
			if (1 == loginInfo.antiAddictionMode)
			{

				Map<String, String> extInfo = new HashMap<String, String>();
				extInfo.put("uid", userInfo.userId);
				extInfo.put("is_adult", isadult + "");
				reportEvent("certification", extInfo);
			}
		}
		Map<String, String> h5CallBackInfo = new HashMap<String, String>();
		h5CallBackInfo.put("result", isadult + "");
		notifyListener(13,h5CallBackInfo);

	}
	@Override
	public final void onError(SdkError error)
	{
		// An error from the pay request reaches the game as a pay failure.
		notifyPayFailure(error);
	}
	protected final void notifyPayFailure(SdkError error)
	{
		notifyListener(8,error!=null?error.toMap():null);
	}

	/**
	 * 检验支付，用户已登录情况下调用
	 * 
	 * @param payResult
	 */
	@Override
	public final void handlePayResult(PayResult payResult)
	{
		// A failed result shows a toast and goes to the game as a pay failure. startPay runs only
		// on success.
		if (payResult.failed)
		{
			ToastUtil.showError(getActivity(), payResult.errorMessage);
			notifyPayFailure(PlatformErrors.errorOf(payResult.errorMessage));
		}
		else
		{
			startPay(payResult);
		}
	}

	protected Map<String, String> buildPayParams()
	{
		ParamMap params = new ParamMap();
		if (userInfo != null)
		{
			params.put("uid", userInfo.userId);
		}
		if (roleInfo != null)
		{
			// psid falls back to the role's server id when the pay info gives none; for example, a
			// pay serverId of "" and a role serverId of "s1" give "s1".
			String psid = payInfo.serverId;
			if (null == psid || psid.length() <= 0)
			{
				psid = roleInfo.serverId;
			}
			params.put("roleid", roleInfo.roleId);
			params.put("rolename", roleInfo.roleName);
			params.put("level", roleInfo.level + "");
			params.put("psid", psid);
			params.put("psname", roleInfo.serverName);
		}
		if (payInfo != null)
		{
			// amount is price times count, so a price of 6 and a count of 2 give 12.
			params.put("amount", (payInfo.price * payInfo.count) + "");
			params.put("extinfo", payInfo.extInfo);
			params.put("paytype", payInfo.payType + "");
		}
		return params.toMap();
	}


	private void reportEvent(String event,Map<String,String> extInfo)
	{
		// extInfo may be null, as in the init and level-change calls, and the role and user fields
		// are added on top of it.
		ParamMap eventParams = new ParamMap(extInfo);
		if(roleInfo!=null){
			eventParams.put("roleid", roleInfo.roleId);
			eventParams.put("rolename", roleInfo.roleName);
			eventParams.put("psid", roleInfo.serverId);
			eventParams.put("psname", roleInfo.serverName);
			eventParams.put("rolelevel", roleInfo.level + "");
		}
		if(userInfo!=null){
			eventParams.put("uid", userInfo.userId);
			eventParams.put("puid", userInfo.puid);
		}
		EventReporter.report(getActivity(), event,eventParams.toMap());
	}
	@Override
	public void onRoleLevelUpgrade(int newLevel)
	{
		super.onRoleLevelUpgrade(newLevel);
		if (roleInfo != null)
		{
			// The level is updated before reporting so the event carries the new level.
			roleInfo.level = newLevel;
		}
		reportEvent("gamelevelchange", null);
	}

	@Override
	public void onRoleNameUpdate(String newName)
	{
		super.onRoleNameUpdate(newName);
		if (roleInfo != null)
		{
			roleInfo.roleName = newName;
		}
		reportEvent("rolenamechange", null);
	}

	/**
	 * 角色信息
	 * 
	 * @param callBackInfo
	 *            游戏提交的角色信息
	 */
	@Override
	public void setRoleInfo(Map<String, String> callBackInfo)
	{
		super.setRoleInfo(callBackInfo);
		// roleInfo is replaced before validation, so it is kept even when a check fails.
		roleInfo = new RoleInfo(callBackInfo);
		onRolleInfoDataChanged(callBackInfo);
	}

	private void onRolleInfoDataChanged(Map<String, String> callBackInfo)
	{
		// Each failing check overwrites msg, so only the last failure is shown; for example, an
		// empty role id together with level 0 reports the level message.
		String msg = null;
		if (getUser() == null)
		{
			msg = "还未登录成功?";
		}
		if (callBackInfo == null || roleInfo == null)
		{
			msg = "角色信息为空";
		}
		if (roleInfo.roleId == null || roleInfo.roleId.length() <= 0)
		{
			msg = "角色信息->角色ID为空";
		}
		if (roleInfo.roleName == null || roleInfo.roleName.length() <= 0)
		{
			msg = "角色信息->角色名为空";
		}
		if (roleInfo.level <= 0)
		{
			msg = "角色信息->角色等级小于或等于0";
		}
		if (roleInfo.vipLevel < 0)
		{
			msg = "角色信息->角色VIP等级小于0";
		}
		if (roleInfo.serverId == null || roleInfo.serverId.length() <= 0)
		{
			msg = "角色信息->区服ID为空";
		}
		if (roleInfo.serverName == null || roleInfo.serverName.length() <= 0)
		{
			msg = "角色信息->区服名为空";
		}
		if (0f > roleInfo.balance)
		{
			msg = "角色信息->用户游戏币余额不能小于0";
		}
		// The flag is checked from the raw map, while the report below uses roleInfo.isNew.
		String isNewRole = callBackInfo.get("isNewRole");
		if (isNewRole == null)
		{
			msg = "角色信息->是否新角色为空";
		}
		else
		{
			int isnew;
			try
			{
				isnew = Integer.parseInt(isNewRole);
			}
			catch (NumberFormatException e)
			{
				// A flag that is no integer fails the check below.
				isnew = -1;
			}
			// Only "0" and "1" pass; "2" or "yes" set the message.
			if (isnew != 0 && 1 != isnew)
			{
				msg = "角色信息->是否新角色只能传0或1";
			}
		}
		if (msg != null)
		{
			if (debugMode)
			{
				// In debug mode bad role data stops with an exception. Otherwise a toast is shown
				// and the role event is still reported.
				throw new RuntimeException(msg);
			}
			else
			{
				ToastUtil.show(getActivity(), msg);
			}
		}
		Map<String, String> extInfo = new HashMap<String, String>();
		if (roleInfo != null)
		{
			extInfo.put("level", roleInfo.level + "");
			extInfo.put("isnew", (roleInfo.isNew ? "1" : "0"));
		}
		reportEvent("role", extInfo);
	}

	@Override
	public final void doAntiAddictionQuery()
	{
		// Nothing happens before login. Mode 1 asks the subclass, and any other mode reports
		// status 2 directly.
		if (loginInfo != null)
		{
			if (1 == loginInfo.antiAddictionMode)
			{
				queryAntiAddiction();
			}
			else
			{
				reportAdultStatus(2);
			}
		}
	}
	@Override
	public final void doPay(Map<String, String> info)
	{
		// 支付，验证订单信息
		super.doPay(info);
		// payInfo is replaced before any check, so a rejected request still overwrites the
		// previous one.
		payInfo = new PayInfo(info);
		String msg = null;
		// The checks follow the last-wins pattern, and the roleInfo check comes last, so it
		// overrides every earlier message.
		if (info == null)
		{
			msg = "支付信息为空";
		}
		if (getUser() == null)
		{
			msg = "未登录状态不能支付";
		}
		if (0 >= payInfo.price)
		{
			msg = "支付信息中productPrice必须大于0";
		}
		if (payInfo.count <= 0)
		{
			msg = "支付信息中productCount必须大于0";
		}
		if (payInfo.coinRate <= 0)
		{
			msg = "支付信息中coinRate必须大于0";
		}

		if (roleInfo == null)
		{
			msg = "角色信息为空，未调用setRoleInfo?";
		}

		if (msg != null)
		{
			// Any failed check goes to the game as a pay failure, and no request is sent.
			notifyPayFailure( PlatformErrors.errorOf(msg));
		}
		else
		{
			if (null == payInfo.cpOrderId || payInfo.cpOrderId.length() <= 0)
			{
				// The default order id has the form appId_payType_amount, where amount is price
				// times count.
				payInfo.cpOrderId = getAppInfo().appId + "_" + payInfo.payType + "_" + payInfo.price * payInfo.count;
			}
			if (null == payInfo.productName || payInfo.productName.length() <= 0)
			{
				switch (payInfo.payType)
				{
					case 0:// 普通充值
						// Plain recharge names the item by coin amount: a price of 6, a count of 1
						// and a coinRate of 10 give 60 followed by the unit. A payType outside 0
						// to 6 leaves the name empty.
						payInfo.productName = (payInfo.price * payInfo.count * payInfo.coinRate) + payInfo.unit;
						break;
					case 1:// 包月
						payInfo.productName = (payInfo.price * payInfo.count) + "元月卡";
						payInfo.unit = "月卡";
						break;
					case 2:// 周卡
						payInfo.productName = (payInfo.price * payInfo.count) + "元周卡";
						payInfo.unit = "周卡";
						break;
					case 3:// 季卡
						payInfo.productName = (payInfo.price * payInfo.count) + "元季卡";
						payInfo.unit = "季卡";
						break;
					case 4:// 年卡
						payInfo.productName = (payInfo.price * payInfo.count) + "元年卡";
						payInfo.unit = "年卡";
						break;
					case 5:// 终身卡
						payInfo.productName = (payInfo.price * payInfo.count) + "元终身卡";
						payInfo.unit = "终身卡";
						break;
					case 6:// 福利
						payInfo.productName = "福利";
						payInfo.unit = "福利";
						break;
				}
			}
			if (payInfo.description == null || payInfo.description.length() <= 0)
			{
				// The description is built from productName, so it uses the default name when one
				// was generated.
				payInfo.description = "购买" + payInfo.productName;
			}

			// Parameters are built only after all defaults are filled. The result comes back to
			// handlePayResult or onError.
			new PayRequest(getActivity(), buildPayParams(), this);
		}
	}
}
