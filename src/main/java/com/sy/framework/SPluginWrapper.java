/*
 * Static entry points that the game's activity calls from each matching lifecycle method. Each one
 * forwards to the PluginBase dispatch method of the same event, which reaches the live plug-in or
 * does nothing when none is live. No state is kept here, so the order and timing of calls are
 * entirely the activity's.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.PluginBase;

/**
 * The game's activity hands each lifecycle call here; it reaches the live plug-in's hook.
 */
public class SPluginWrapper {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginBase.dispatchActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        PluginBase.dispatchBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginBase.dispatchConfigurationChanged(newConfig);
    }

    /**
     * With the base onDestroy, this releases the live plug-in, so later calls here are ignored
     * until another init.
     */
    public static void onDestroy() {
        PluginBase.dispatchDestroy();
    }

    public static void onNewIntent(Intent intent) {
        PluginBase.dispatchNewIntent(intent);
    }

    public static void onPause() {
        PluginBase.dispatchPause();
    }

    public static void onRestart() {
        PluginBase.dispatchRestart();
    }

    public static void onResume() {
        PluginBase.dispatchResume();
    }

    /**
     * The hook gets the game's own outState, so the plug-in may write into that bundle.
     */
    public static void onSaveInstanceState(Bundle outState) {
        PluginBase.dispatchSaveInstanceState(outState);
    }

    public static void onStart() {
        PluginBase.dispatchStart();
    }

    public static void onStop() {
        PluginBase.dispatchStop();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        PluginBase.dispatchWindowFocusChanged(hasFocus);
    }
}
