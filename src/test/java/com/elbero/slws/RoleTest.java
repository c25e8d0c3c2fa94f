/*
 * Drives role reporting end to end: each test logs in (or not), sends role calls through UnityAPI,
 * then waits for the role fields the SDK server prints in its request log, sorted by key. Role
 * state carries over between calls, so a later event shows the level, name or new-role flag that
 * an earlier call set.
 */
package com.elbero.slws;

import static org.junit.Assert.assertEquals;

import com.elbero.slws.def.StatusCode;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleTest extends AppTestBase {
    @Test
    public void roleReachesTheServerAndCreateRoleExMarksTheNextOneNew() throws Exception {
        String userId = login().getString("userId");
        UnityAPI.loginGameRole(ROLE);
        // The server answers login with userId set to "u" plus the channel uid, and puid set to
        // the bare uid, so puid is userId without its first letter.
        awaitOut("event=role, isnew=0, level=12, psid=3, psname=三区, puid=" + userId.substring(1)
                + ", roleid=" + userId + ", rolelevel=12, rolename=赵云, uid=" + userId + "}");
        // After createRoleEx, the test expects the next role report to carry isnew=1 instead of 0.
        UnityAPI.unitycall("{\"apiName\":\"createRoleEx\",\"msg\":\"\"}");
        UnityAPI.unitycall("{\"apiName\":\"upgradeRole\",\"msg\":\"{\\\"roleLevel\\\":12}\"}");
        UnityAPI.loginGameRole(ROLE);
        awaitOut("event=role, isnew=1, level=12");
    }

    @Test
    public void levelAndNameChangeTheRoleThatLaterEventsCarry() throws Exception {
        loginWithRole();
        UnityAPI.playerlevelup("{\"roleLevel\":13}");
        awaitOut("event=gamelevelchange, psid=3, psname=三区");
        awaitOut("rolelevel=13, rolename=赵云");
        UnityAPI.unitycall("{\"apiName\":\"upgradeRole\",\"msg\":\"{\\\"roleLevel\\\":14}\"}");
        awaitOut("rolelevel=14, rolename=赵云");
        UnityAPI.unitycall("{\"apiName\":\"rename\",\"msg\":\"{\\\"newName\\\":\\\"子龙\\\"}\"}");
        awaitOut("event=rolenamechange");
        awaitOut("rolelevel=14, rolename=子龙");
    }

    @Test
    public void failedRoleChecksToastTheLastOneAndStillReport() throws Exception {
        UnityAPI.loginGameRole(ROLE);
        awaitOut("event=role, isnew=0, level=12");
        // No login came first, so the role check fails on the empty role ID, yet the role event
        // above was still sent.
        assertEquals("角色信息->角色ID为空", ShadowToast.getTextOfLatestToast());

        Map<String, String> role = new HashMap<String, String>();
        role.put("roleLevel", "5");
        role.put("roleVipLevel", "0");
        role.put("balance", "0");
        role.put("isNewRole", "yes");
        // isNewRole accepts only 0 or 1, so "yes" gives a toast, and the role is still reported,
        // with isnew=0 and the new level.
        SYSDKPlatform.getInstance().setRoleInfo(role);
        assertEquals("角色信息->是否新角色只能传0或1", ShadowToast.getTextOfLatestToast());
        awaitOut("event=role, isnew=0, level=5");
    }

    @Test
    public void badRoleJsonGivesLoginFailWithTheInput() throws Exception {
        UnityAPI.loginGameRole("{\"roleName\":\"x\"}");
        JSONObject message = unity("Login");
        assertEquals(StatusCode.FAIL, message.getInt("code"));
        assertEquals("{\"roleName\":\"x\"}", message.getString("data"));
    }
}
