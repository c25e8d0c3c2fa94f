/*
 * Gives the host activity's Activity and a way to send messages to Unity objects.
 */
package com.elbero.slws;

import android.app.Activity;

public interface WSHCallback {
    Activity GetActivity();
    void SendMessageToUnity(String objname, String funcname, String info);
}
