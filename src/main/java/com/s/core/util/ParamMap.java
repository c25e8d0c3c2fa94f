/*
 * Builds string parameters key by key; toMap hands out a copy, so later puts don't change it.
 */
package com.s.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters; SdkCore.post sends a missing value empty.
 */
public class ParamMap
{
	private final Map<String, String> params = new HashMap<String, String>();

	public ParamMap()
	{
	}

	public ParamMap(Map<String, String> initial)
	{
		// A null initial map gives an empty ParamMap.
		if (initial != null)
		{
			for (Map.Entry<String, String> entry : initial.entrySet())
			{
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void put(String key, String value)
	{
		// A repeated key keeps only its last value.
		params.put(key, value);
	}

	public Map<String, String> toMap()
	{
		return new HashMap<String, String>(params);
	}
}
