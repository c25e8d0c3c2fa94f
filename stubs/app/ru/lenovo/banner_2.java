// Stand-in for the ad service's banner (not rebuilt here): it shows no ad.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
    public static void lenovo(Activity activity) {
        Log.d("banner_2", "no ad in this build: " + activity.getClass().getName());
    }
}
