/*
 * Keeps one static live plug-in and forwards activity lifecycle calls to it. init records the
 * activity and makes this instance live, replacing any earlier one. Each dispatch method does
 * nothing while none is live. The base onDestroy calls release, which clears the activity, and
 * clears live only while it still points at this instance, so a newer plug-in stays reachable.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A plug-in lives with the activity that init hands it. The activity's lifecycle calls reach its
 * hooks through the static dispatch methods, which SPluginWrapper calls; onDestroy releases it.
 */
public abstract class PluginBase
{
	/**
	 * The plug-in that init started last, until it is released.
	 */
	private static PluginBase live;
	/**
	 * Null before init and after release; getActivity returns it as it is.
	 */
	private Activity activity;

	public void init(Activity tmpActivity)
	{
		activity = tmpActivity;
		live = this;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * Drops the activity. Subclasses clear their own state here too.
	 */
	protected void release()
	{
		activity = null;
		// An older plug-in released after a newer init must not unhook the newer one.
		if (live == this)
		{
			live = null;
		}
	}

	/**
	 * The hooks are empty by default, so a subclass overrides only those it needs.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	protected void onBackPressed()
	{
	}

	protected void onConfigurationChanged(Configuration newConfig)
	{
	}

	protected void onDestroy()
	{
		// A subclass that overrides onDestroy keeps this release only by calling super.
		release();
	}

	protected void onNewIntent(Intent intent)
	{
	}

	protected void onPause()
	{
	}

	protected void onRestart()
	{
	}

	protected void onResume()
	{
	}

	protected void onSaveInstanceState(Bundle outState)
	{
	}

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	protected void onWindowFocusChanged(boolean hasFocus)
	{
	}

	public static void dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (live != null) live.onActivityResult(requestCode, resultCode, data);
	}

	public static void dispatchBackPressed()
	{
		if (live != null) live.onBackPressed();
	}

	public static void dispatchConfigurationChanged(Configuration newConfig)
	{
		if (live != null) live.onConfigurationChanged(newConfig);
	}

	public static void dispatchDestroy()
	{
		// Once the base onDestroy has released the plug-in, live is null, so every later dispatch
		// is ignored until the next init.
		if (live != null) live.onDestroy();
	}

	public static void dispatchNewIntent(Intent intent)
	{
		if (live != null) live.onNewIntent(intent);
	}

	public static void dispatchPause()
	{
		if (live != null) live.onPause();
	}

	public static void dispatchRestart()
	{
		if (live != null) live.onRestart();
	}

	public static void dispatchResume()
	{
		if (live != null) live.onResume();
	}

	public static void dispatchSaveInstanceState(Bundle outState)
	{
		if (live != null) live.onSaveInstanceState(outState);
	}

	public static void dispatchStart()
	{
		if (live != null) live.onStart();
	}

	public static void dispatchStop()
	{
		if (live != null) live.onStop();
	}

	public static void dispatchWindowFocusChanged(boolean hasFocus)
	{
		if (live != null) live.onWindowFocusChanged(hasFocus);
	}
}
