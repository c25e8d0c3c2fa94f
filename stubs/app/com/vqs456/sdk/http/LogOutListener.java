// Stand-in for the channel SDK's logout listener: the channel calls it when its own screens log
// the player out.
package com.vqs456.sdk.http;

public interface LogOutListener {
    void LogOut(String msg);
}
