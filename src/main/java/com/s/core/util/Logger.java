/*
 * Writes debug and warning messages to the Android log under one tag.
 */
package com.s.core.util;

import android.util.Log;

public final class Logger
{
	private static final String TAG = "SSDK";

	public static void debug(String msg)
	{
		Log.d(TAG, msg);
	}

	public static void warn(String msg)
	{
		Log.w(TAG, msg);
	}
}
