package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A code and message from the SDK, as the game gets them.
 */
public class SdkResult
{
	public final int code;
	public final String message;

	public SdkResult(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public Map<String, String> toMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", String.valueOf(code));
		map.put("message", message);
		return map;
	}
}
