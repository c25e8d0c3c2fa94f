// Stand-in for the Unity engine's player (not rebuilt here): an empty view, and the message
// channel to the game's scripts, which prints each message the game would get.
package com.unity3d.player;

import android.content.Context;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + " " + message);
    }
}
