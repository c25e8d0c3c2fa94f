package com.s.plugin.platform.model;

import java.util.Map;

/**
 * One purchase, from the keys that the game's pay info holds. A number that is no number throws
 * NumberFormatException.
 */
public class PayInfo
{
	public int price;
	public int count;
	public int coinRate;
	public int payType;
	public String productName;
	public String description;
	/**
	 * The name of the game's coin.
	 */
	public String unit;
	public String extInfo;
	public String serverId;
	public String cpOrderId;

	public PayInfo(Map<String, String> info)
	{
		price = Integer.parseInt(info.get("productPrice"));
		count = Integer.parseInt(info.get("productCount"));
		coinRate = Integer.parseInt(info.get("coinRate"));
		payType = Integer.parseInt(info.get("productType"));
		productName = info.get("productName");
		description = info.get("productDesc");
		unit = info.get("coinName");
		extInfo = info.get("extendInfo");
		serverId = info.get("zoneId");
	}
}
