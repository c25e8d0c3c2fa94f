package com.s.plugin.platform.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The user that the SDK server accepted.
 */
public class UserInfo
{
	public String userId;
	public String puid;
	public String token;

	/**
	 * The keys the game reads: token, userId and platformUserId.
	 */
	public Map<String, String> toMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("userId", userId);
		map.put("platformUserId", puid);
		return map;
	}
}
