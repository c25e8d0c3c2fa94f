// Stand-in for the channel's sign-in and billing SDK (not rebuilt here). login() signs in the
// device's own guest account, kept in the app's preferences; Pay answers unpaid unless a test's
// own call to setPaid said otherwise; LogOut ends the session. Lifecycle calls are printed.
package com.vqs456.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.util.UUID;

public class VqsManager {
    private static final VqsManager instance = new VqsManager();

    private Activity activity;
    private LoginListener loginListener;
    private PayListener payListener;
    private String sessionUser;
    private boolean paid;

    public static VqsManager getInstance() {
        return instance;
    }

    public void init(Activity act, LoginListener login, PayListener pay) {
        activity = act;
        loginListener = login;
        payListener = pay;
        sessionUser = null;
        paid = false;
    }

    /** This stand-in has no screens of its own that could log the player out. */
    public void setLogOutListerner(LogOutListener listener) {
    }

    public void login() {
        SharedPreferences prefs = activity.getSharedPreferences("vqs_guest", Activity.MODE_PRIVATE);
        String guest = prefs.getString("uid", null);
        if (guest == null) {
            guest = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("uid", guest).apply();
        }
        sessionUser = guest;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        loginListener.LoginSuccess("1", guest, "guest_" + guest, timestamp,
                Integer.toHexString((guest + timestamp).hashCode()));
    }

    /** Only a test's own call makes the next payments go through. */
    public void setPaid(boolean willPay) {
        paid = willPay;
    }

    public void Pay(String amount, String productName, String orderId, String extra) {
        if (sessionUser != null && paid) {
            payListener.PaySuccess(orderId);
        } else {
            payListener.PayFailure("unpaid: " + orderId);
        }
    }

    public void LogOut() {
        sessionUser = null;
    }

    public void onPause() {
        System.out.println("VqsManager onPause");
    }

    public void onResume() {
        System.out.println("VqsManager onResume");
    }

    public void onStop() {
        System.out.println("VqsManager onStop");
    }

    public void onDestroy() {
        System.out.println("VqsManager onDestroy");
        sessionUser = null;
    }
}
