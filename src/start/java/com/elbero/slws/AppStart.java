package com.elbero.slws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * The app's start: under Robolectric, with the SDK server stand-in running, it launches the
 * manifest's launcher activity, then plays the Unity engine's part: each line of the calls file
 * (-Dcalls=FILE) is a UnityAPI method's name, a space and its one String argument. What Unity
 * gets and what the SDK server receives are printed as they happen, and so are toasts and dialogs.
 * Run: mvn -q test -Dtest=AppStart -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static int toastsShown;
    private static AlertDialog dialogShown;

    @Test
    public void start() throws Exception {
        SdkServer.start();
        try {
            launch();
            settle();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] call = line.split(" ", 2);
                System.out.println("Unity -> UnityAPI." + line);
                UnityAPI.class.getMethod(call[0], String.class).invoke(null, call.length > 1 ? call[1] : "");
                settle();
            }
        } finally {
            SdkServer.stop();
        }
    }

    /** Launches the activity that the manifest names as the launcher, as a device would. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, intent).setup();
    }

    /** Runs the main looper while background requests and their answers come in. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
