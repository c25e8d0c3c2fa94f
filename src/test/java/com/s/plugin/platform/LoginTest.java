/*
 * Covers login from the channel callback to Unity. A normal login must come back with the server's
 * token and ids, and debug mode must take an account typed into a dialog. Failed, refused or
 * unanswered logins must end in a fail code or a toast. Several tests call the wrapper's listeners
 * directly to play the channel's part.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.elbero.slws.AppTestBase;
import com.elbero.slws.UnityAPI;
import com.elbero.slws.def.StatusCode;
import com.sy.framework.SYSDK;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class LoginTest extends AppTestBase {
    private SPlatformWrapper wrapper() {
        return (SPlatformWrapper) plugin();
    }

    @Test
    public void loginReachesUnityWithTheServersTokenThenTheAntiAddictionEvent() throws Exception {
        JSONObject data = login();
        // The server's token is the first 32 hex digits of a SHA-256 of uid, logintime and sign,
        // hence this pattern.
        assertTrue(data.toString(), data.getString("token").matches("[0-9a-f]{32}"));
        assertEquals(plugin().getUser().get("userId"), data.getString("userId"));
        assertEquals("device-1", data.getString("uuid"));
        assertEquals(UnityAPI.getChannelId(), data.getInt("channelId"));
        awaitOut("event=certification, is_adult=2");
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.contains("防成谜查询成功回调")));
    }

    @Test
    public void debugModeLogsInWithATypedAccountId() throws Exception {
        // Debug mode is set on the shared SYSDK instance, so finally turns it off again for later
        // tests.
        SYSDK.getInstance().setDebug(true);
        try {
            SYSDK.getInstance().init(activity, new HashMap<String, String>());
            UnityAPI.login("device-1");
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // An empty account field gives a toast and sends no login request.
            assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
            assertFalse(out().contains("SDK server <- login"));

            UnityAPI.login("device-1");
            idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(" tester ");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            JSONObject data = new JSONObject(unity("Login").getString("data"));
            // The typed " tester " is sent trimmed as uid=tester, and the server's userId puts "u"
            // in front of it.
            assertEquals("utester", data.getString("userId"));
            assertTrue(out(), out().contains("SDK server <- login {uid=tester}"));
        } finally {
            SYSDK.getInstance().setDebug(false);
        }
    }

    @Test
    public void failedOrRefusedLoginsGiveUnityLoginFail() throws Exception {
        wrapper().loginListener.LoginFailure("cancelled");
        assertEquals(StatusCode.FAIL, unity("Login").getInt("code"));

        // A success callback with an empty user ID still sends a login request. The server refuses
        // an empty uid with code 1001, which gives the second Login fail.
        wrapper().loginListener.LoginSuccess("1", "", "guest", "1", "s");
        await(() -> unityCount("Login", StatusCode.FAIL) == 2);
        assertEquals(2, unityCount("Login", StatusCode.FAIL));
        assertTrue(out(), out().contains("SDK server <- login {logintime=1, sign=s, uid=, uname=guest}"));
    }

    @Test
    public void noAnswerLogsInOnceMoreThenToasts() throws Exception {
        // With the server stopped, the test expects exactly one toast, the token timeout text, and
        // no Login callback to Unity at all.
        SdkServer.stop();
        UnityAPI.login("device-1");
        String timeout = "登录验证token超时，请检查网络连接或重启游戏";
        await(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(timeout, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(out().contains("\"callbackType\":\"Login\""));
    }
}
