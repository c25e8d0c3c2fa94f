package com.s.core.report;

import android.content.Context;

import com.s.core.util.ParamMap;
import com.s.core.util.SdkCore;

import java.util.Map;

/**
 * Sends the SDK's events to the SDK server. Nothing waits for the answer.
 */
public final class EventReporter
{
	public static void report(Context context, String event, Map<String, String> params)
	{
		ParamMap eventParams = new ParamMap(params);
		eventParams.put("event", event);
		eventParams.put("appid", SdkCore.getInstance().getAppInfo().appId);
		SdkCore.getInstance().post("event", eventParams.toMap(), null);
	}
}
