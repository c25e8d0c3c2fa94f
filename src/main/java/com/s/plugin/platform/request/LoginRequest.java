package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.model.SdkError;
import com.s.core.util.SdkCore;
import com.s.plugin.platform.model.LoginInfo;
import com.s.plugin.platform.model.PlatformErrors;

import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Asks the SDK server to check a platform login. The listener is answered on the main thread:
 * the accepted login, the server's refusal, or NO_ANSWER when the server gave none.
 */
public class LoginRequest
{
	public LoginRequest(Context context, Map<String, String> loginInfo, final AccountListener listener)
	{
		SdkCore.getInstance().post("login", loginInfo, new Consumer<JSONObject>()
		{
			@Override
			public void accept(JSONObject reply)
			{
				if (reply == null)
				{
					listener.onSdkError(PlatformErrors.noAnswer());
				}
				else if (reply.optInt("code") != 0)
				{
					listener.onSdkError(new SdkError(reply.optInt("code"), reply.optString("msg")));
				}
				else
				{
					listener.onLoginSuccess(new LoginInfo(reply.optJSONObject("data")));
				}
			}
		});
	}
}
