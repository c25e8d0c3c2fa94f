package com.s.core.model;

/**
 * The app as the SDK config names it.
 */
public class AppInfo
{
	public final String appId;

	public AppInfo(String appId)
	{
		this.appId = appId;
	}
}
