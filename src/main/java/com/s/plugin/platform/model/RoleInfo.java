package com.s.plugin.platform.model;

import java.util.Map;

/**
 * The game's role, from the keys that the game's role info holds. A number that is no number
 * throws NumberFormatException.
 */
public class RoleInfo
{
	public String roleId;
	public String roleName;
	public int level;
	public int vipLevel;
	public String serverId;
	public String serverName;
	public float balance;
	public boolean isNew;

	public RoleInfo(Map<String, String> info)
	{
		roleId = info.get("roleId");
		roleName = info.get("roleName");
		level = Integer.parseInt(info.get("roleLevel"));
		vipLevel = Integer.parseInt(info.get("roleVipLevel"));
		serverId = info.get("zoneId");
		serverName = info.get("zoneName");
		balance = Float.parseFloat(info.get("balance"));
		isNew = "1".equals(info.get("isNewRole"));
	}
}
