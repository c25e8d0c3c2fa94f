/*
 * A singleton that reports a session event, stamped with a random session id and the start time in
 * seconds.
 */
package com.s.core.stats;

import android.content.Context;

import com.s.core.report.EventReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Play statistics: each session start goes to the SDK server as an event.
 */
public final class StatsManager
{
	private static final StatsManager instance = new StatsManager();
	private Context context;

	public static StatsManager getInstance()
	{
		return instance;
	}

	/**
	 * Must run before startSession, which passes this context on to EventReporter.
	 */
	public void init(Context tmpContext)
	{
		context = tmpContext;
	}

	public void startSession()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("session", UUID.randomUUID().toString());
		// Milliseconds become whole seconds by integer division, e.g. 5999 ms gives 5.
		params.put("starttime", String.valueOf(System.currentTimeMillis() / 1000));
		EventReporter.report(context, "session", params);
	}
}
