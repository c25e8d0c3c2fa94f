package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * A login that the SDK server accepted, read from its answer's data.
 */
public class LoginInfo
{
	public final UserInfo userInfo = new UserInfo();
	/**
	 * 1 when the player's anti-addiction status is to be queried.
	 */
	public final int antiAddictionMode;

	public LoginInfo(JSONObject data)
	{
		userInfo.userId = data.optString("userId");
		userInfo.puid = data.optString("puid");
		userInfo.token = data.optString("token");
		antiAddictionMode = data.optInt("antiAddictionMode");
	}
}
