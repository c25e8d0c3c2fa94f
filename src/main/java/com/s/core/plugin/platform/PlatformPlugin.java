/*
 * Declares the abstract base that a game-platform plugin extends. The platform name, SDK version,
 * current user and user-center flag are left to subclasses. Login, account switch, exit, entering
 * the platform, payment, the anti-addiction query, role updates and hover-button settings have
 * default bodies that only write a debug log with the runtime class name, so a call a subclass
 * does not override does nothing else.
 */
package com.s.core.plugin.platform;

import com.s.core.plugin.PluginBase;
import com.s.core.util.Logger;

import java.util.Map;

public abstract class PlatformPlugin extends PluginBase
{
	/**
	 * 判断当前平台是否包含平台自带的用户中心
	 * 
	 * @return true表示平台自带用户中心，false表示改平台不带用户中心
	 */
	public abstract boolean hasPlatformUserCenter();
	
	/**
	 * 获取当前登录用户，未登录返回null
	 */
	public abstract Map<String, String> getUser();

	/**
	 * 执行登录流程
	 */
	public void doLogin()
	{
		Logger.debug(this.getClass().getName() + "->doLogin");
	}

	/**
	 * 切换帐号流程
	 */
	public void doAccountSwitch()
	{
		Logger.debug(this.getClass().getName() + "->doAccountSwitch");
	}

	/**
	 * 执行平台退出
	 */
	public void doExit()
	{
		Logger.debug(this.getClass().getName() + "->doExit");
	}

	public void doEnterPlatform(){
		Logger.debug(this.getClass().getName() + "->doEnterPlatform");
	}
	/**
	 * 执行平台支付流程
	 * 
	 * @param info
	 *            SSDK规定的流程所需参数
	 */
	public void doPay(Map<String, String> info)
	{
		// info.toString() is called directly, so callers must pass a non-null map.
		Logger.debug(this.getClass().getName() + "->doPay info:"+info.toString());
	}

	/**
	 * 查询防沉迷状态
	 */
	public void doAntiAddictionQuery()
	{
		Logger.debug(this.getClass().getName() + "->doAntiAddictionQuery");
	}
	public abstract String getPlatformName();

	public abstract String getPlatformSDKVersion();
	
	public void onRoleLevelUpgrade(int newLevel)
	{
		Logger.debug(this.getClass().getName() + "->onRoleLevelUpgrade newLevel:"+newLevel);
	}
	public void onRoleNameUpdate(String newName)
	{
		Logger.debug(this.getClass().getName() + "->onRoleNameUpdate newName:"+newName);
	}
	/**
	 * 设置悬浮窗按钮是否隐藏
	 * 
	 * @param isHidden
	 *            悬浮窗按钮是否隐藏
	 */
	public void setHoverButtonHidden(Boolean isHidden)
	{
		// isHidden is a boxed Boolean, so a null value is logged as "null" rather than failing.
		Logger.debug(getClass().getName() + "->setHoverButtonHidden isHidden:" + isHidden);
	}

	/**
	 * 设置悬浮窗按钮位置
	 * 
	 * @param position
	 *            悬浮窗按钮位置
	 */
	public void setHoverButtonLocation(int position)
	{
		Logger.debug(getClass().getName() + "->setHoverButtonLocation location:" + position);
	}

	public void setRoleInfo(Map<String, String> info)
	{
		// As in doPay, info must be non-null because its toString is logged.
		Logger.debug(this.getClass().getName() + "->setRoleInfo info:"+info.toString());
	}
}
