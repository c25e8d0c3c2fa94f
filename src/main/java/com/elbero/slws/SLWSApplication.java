/*
 * Application subclass that takes all its behaviour from SPlatformApplication.
 */
package com.elbero.slws;

import com.s.plugin.platform.SPlatformApplication;

public class SLWSApplication extends SPlatformApplication {
}
