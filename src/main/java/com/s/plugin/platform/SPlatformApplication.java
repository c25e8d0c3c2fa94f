package com.s.plugin.platform;

import android.app.Application;

/**
 * The application class of a game that hosts the platform plug-in.
 */
public class SPlatformApplication extends Application
{
}
