/*
 * Provides the base for a share plugin with three doShare overloads: contents only, one target
 * platform code, or an array of target codes. Each overload only logs by default, and a subclass
 * overrides the forms its share service supports.
 */
package com.s.core.plugin.share;

import com.s.core.plugin.PluginBase;
import com.s.core.util.Logger;

import java.util.Map;

public abstract class SharePlugin extends PluginBase
{
	/**
	 * 执行平台分享
	 * 
	 * @param contents
	 *            分享内容
	 */
	public void doShare(Map<String, Object> contents)
	{
		// contents.toString() is called directly, so a null map cannot be passed to any overload.
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString());
	};

	/**
	 * 执行平台分享
	 * 
	 * @param contents
	 *            分享内容
	 * @param platform
	 *            直接发送至的平台
	 */
	public void doShare(Map<String, Object> contents, int platform)
	{
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocial:" + platform);
	}

	/**
	 * 执行平台分享
	 * 
	 * @param contents
	 *            分享内容
	 * @param platforms
	 *            指定直接发送到哪些平台
	 */
	public void doShare(Map<String, Object> contents, int[] platforms)
	{
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocials:" + platforms.toString());
	}
}
