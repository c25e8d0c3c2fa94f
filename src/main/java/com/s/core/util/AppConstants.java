package com.s.core.util;

public final class AppConstants
{
	/**
	 * The SDK server's address, as SdkCore.loadConfig reads it from the config asset.
	 */
	static String baseUrl = "";

	public static String getBaseUrl()
	{
		return baseUrl;
	}
}
