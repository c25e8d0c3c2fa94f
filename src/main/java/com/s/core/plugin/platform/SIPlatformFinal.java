package com.s.core.plugin.platform;

import java.util.Map;

/**
 * The game side of the platform plug-in: each event code and its parameters reach the game
 * through _callback.
 */
public interface SIPlatformFinal
{
	default void _callback(int event, Map<String, String> params)
	{
	}
}
