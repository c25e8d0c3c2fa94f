/*
 * Tests that each way out of an account ends in a fresh login, and that quitting asks for
 * confirmation first. The shared helper checks the Logout answer, waits for a second successful
 * Login and checks that Logout was printed before that Login.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.elbero.slws.AppTestBase;
import com.elbero.slws.UnityAPI;
import com.elbero.slws.def.StatusCode;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTestBase {
    private void assertLoggedOutThenInAgain() throws Exception {
        assertEquals(StatusCode.SUCCESS, unity("Logout").getInt("code"));
        await(() -> unityCount("Login", StatusCode.SUCCESS) == 2);
        assertEquals(2, unityCount("Login", StatusCode.SUCCESS));
        assertTrue(out().indexOf("\"Logout\"") < out().lastIndexOf("\"Login\""));
    }

    @Test
    public void switchAccountLogsOutThenInAgain() throws Exception {
        login();
        UnityAPI.unitycall("{\"apiName\":\"switchAccount\",\"msg\":\"\"}");
        assertLoggedOutThenInAgain();
    }

    @Test
    public void channelLogoutLogsOutThenInAgain() throws Exception {
        // VqsManager.setLogOutListerner keeps no listener, so after login the test calls the
        // wrapper's listener itself, as the channel's own screens would.
        login();
        ((SPlatformWrapper) plugin()).logOutListener.LogOut("");
        assertLoggedOutThenInAgain();
    }

    @Test
    public void quitAsksFirstThenCancelKeepsTheGameAndOkEndsIt() throws Exception {
        UnityAPI.quit("");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        UnityAPI.quit("");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Installed only after the OK click, this manager turns System.exit into a
        // SecurityException. checkPermission does nothing so that other checks, including removing
        // the manager in finally, still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Running the queued work reaches System.exit(0), which shows up as the thrown message
            // "exit 0".
            assertEquals("exit 0", assertThrows(SecurityException.class, AppTestBase::idle).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }
}
