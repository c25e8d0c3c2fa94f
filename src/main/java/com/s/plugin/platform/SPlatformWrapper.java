/*
 * Adapts the VqsManager SDK to PlatformBase. Lifecycle hooks forward to the SDK before calling the
 * base. initPlatform registers the login, pay and logout listeners once and marks the SDK ready.
 * doLogin then either starts initialisation, opens a debug dialog, or calls the SDK login. An SDK
 * login success is packed into a map and sent for server verification via requestLogin. Pay and
 * logout callbacks map onto the base's notify methods, and a logout from the SDK resets state and
 * starts a new login.
 */
package com.s.plugin.platform;

import android.app.AlertDialog;
import android.widget.EditText;

import com.s.plugin.platform.base.PlatformBase;
import com.s.plugin.platform.model.PayResult;
import com.s.plugin.platform.model.PlatformErrors;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends PlatformBase
{
	@Override
	public String getPlatformName()
	{
		return "knighthelper";
	}
	
	@Override
	protected void onDestroy()
	{
		VqsManager.getInstance().onDestroy();
		super.onDestroy();
	}
	@Override
	protected void onPause()
	{
		VqsManager.getInstance().onPause();
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		VqsManager.getInstance().onResume();
		super.onResume();
	}
	@Override
	protected void onStop()
	{
		VqsManager.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void doAccountSwitch()
	{
		super.doAccountSwitch();
		// The switch logs out at the SDK, clears the session and sends the logout event to the
		// game, then starts a fresh login.
		VqsManager.getInstance().LogOut();
		onLogoutCompleted();
		doLogin();
	}
	@Override
	protected void startPay(PayResult payResult)
	{
		// The price goes to the SDK scaled by 100 as a string, so a price of 6 becomes "600.0".
		// The value is read from payInfo, which doPay stored, and payResult.orderId fills both of
		// the last two arguments.
		VqsManager.getInstance().Pay(100.0f*payInfo.price   +"", payInfo.productName, payResult.orderId, payResult.orderId);
	}
	@Override
	public void doExit()
	{
		super.doExit();
		// Exit needs no SDK call, so the game is told at once that exit finished.
		this.notifyExitComplete();
	}
	
	
	@Override
	public void doLogin()
	{
		super.doLogin();
		// loginPending is set before branching so that markSdkReady can call doLogin again once
		// the SDK is ready.
		loginPending = true;
		if (!this.sdkReady) {
			// Here initPlatform calls markSdkReady synchronously. That call re-enters doLogin with
			// sdkReady true, which reaches the SDK login or debug branch.
			initPlatform();
		} else if (debugMode) {
			// Debug mode logs in with an account id typed into a dialog.
			EditText input = new EditText(getActivity());
			new AlertDialog.Builder(getActivity()).setTitle("调试登录").setView(input)
					.setPositiveButton("登录", new LoginDialogListener(this, input)).show();
		} else {
			VqsManager.getInstance().login();
		}
	}
	
	
	@Override
	protected void initPlatform()
	{
		// The flag keeps the SDK from being initialised twice, since both PlatformBase.init and
		// doLogin call this method.
		if (!initialized)
		{
			initialized = true;
			VqsManager.getInstance().init(getActivity(), loginListener, payListener);
			VqsManager.getInstance().setLogOutListerner(logOutListener);
			markSdkReady();
		}
	}

	@Override
	protected void queryAntiAddiction()
	{
		// This platform always reports status 2, which the base forwards to the game as event 13.
		reportAdultStatus(2);
	}

	@Override
	public String getPlatformSDKVersion()
	{
		return "3.3";
	}

	/**
	 * 供登录对话框监听器发起登录校验
	 */
	static void submitLogin(SPlatformWrapper wrapper, Map<String, String> loginInfo)
	{
		// requestLogin is protected in another package, so LoginDialogListener reaches it through
		// this package-level static bridge.
		wrapper.requestLogin(loginInfo);
	}
	
	LoginListener loginListener = new LoginListener()
	{

		@Override
		public void LoginSuccess(String status, String userID,
				String userName, String timestamp, String sign)
		{
			
			Map<String, String> loginInfo = new HashMap<String, String>();
			// The server checks these fields through requestLogin.
			loginInfo.put("uid", userID);
			loginInfo.put("uname", userName);
			loginInfo.put("logintime", timestamp);
			loginInfo.put("sign", sign);				
			requestLogin(loginInfo);
		}
		

		@Override
		public void LoginFailure(String msg)
		{
			// The SDK's failure message is dropped, and the game receives the generic login
			// failure error.
			notifyFailure(PlatformErrors.loginFailure());
		}
	};
	PayListener payListener = new PayListener()
	{

		@Override
		public void PaySuccess(String msg)
		{
			notifyPaySuccess();
		}

		@Override
		public void PayFailure(String msg)
		{
			notifyPayFailure(PlatformErrors.payFailure());
		}

		@Override
		public void PayCancel(String msg)
		{
			// A cancel is reported to the game as a pay failure carrying the cancel error.
			notifyPayFailure(PlatformErrors.payCancel());
		}
	};
	LogOutListener logOutListener = new LogOutListener()
	{

		@Override
		public void LogOut(String msg)
		{
			// A logout started from the SDK side clears the session like an account switch, then
			// opens login again.
			onLogoutCompleted();
			doLogin();
		}
	};
}
