/*
 * Checks the pay path from UnityAPI.pay through the order request to the channel's Pay and back to
 * Unity. Each failure case must answer PAY_USER_EXIT: before login, without a role, with bad JSON,
 * on a refused order or with no server. Only a paid channel answer gives SUCCESS.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elbero.slws.AppTestBase;
import com.elbero.slws.UnityAPI;
import com.elbero.slws.def.StatusCode;
import com.elbero.slws.utils.StringUtil;
import com.s.plugin.platform.request.PayRequest;
import com.vqs456.sdk.VqsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class PayTest extends AppTestBase {
    /**
     * After JSON parsing, goodsName and goodsDesc hold literal backslash-u escapes, the form that
     * StringUtil.UnicodeToUTF8 is checked against below.
     */
    private static final String PAY = "{\"amount\":650,\"cpOrderId\":\"cp-7\",\"roleName\":\"赵云\",\"cAccount\":\"r1\","
            + "\"goodsName\":\"\\\\u5143\\\\u5b9d\",\"goodsId\":\"g6\",\"goodsDesc\":\"6\\\\u5143\",\"zoneId\":3,"
            + "\"goodsConfigId\":1001,\"roleLevel\":12,\"roleVip\":\"2\",\"zoneName\":\"三区\",\"roleParty\":\"0\",\"roleBalance\":\"88\"}";

    /**
     * Counts Pay callbacks before the call and waits for a new one, so each of several pays in one
     * test returns its own answer rather than an earlier one.
     */
    private JSONObject pay(String json) throws Exception {
        int before = count("\"callbackType\":\"Pay\"");
        UnityAPI.pay(json);
        await(() -> count("\"callbackType\":\"Pay\"") > before);
        return unity("Pay");
    }

    @Test
    public void paidPayReachesTheServerAndUnity() throws Exception {
        loginWithRole();
        // VqsManager.Pay succeeds only with a signed-in session and paid set; otherwise it calls
        // PayFailure.
        VqsManager.getInstance().setPaid(true);
        JSONObject message = pay(PAY);
        assertEquals(StatusCode.SUCCESS, message.getInt("code"));
        assertEquals("cp-7", new JSONObject(message.getString("data")).getString("cpOrder"));
        assertTrue(out(), out().contains("SDK server <- pay {amount=6, extinfo=cp-7, level=12, paytype=0, psid=3, psname=三区"));
        assertEquals("6元宝x", StringUtil.UnicodeToUTF8("6\\u5143\\u5b9dx"));
    }

    @Test
    public void unpaidPayGivesPayUserExit() throws Exception {
        loginWithRole();
        assertEquals(StatusCode.PAY_USER_EXIT, pay(PAY).getInt("code"));
        assertTrue(out(), out().contains("SDK server <- pay"));
    }

    @Test
    public void payBeforeLoginOrRoleOrWithBadJsonGivesPayUserExit() throws Exception {
        assertEquals(StatusCode.PAY_USER_EXIT, pay(PAY).getInt("code"));
        login();
        assertEquals(StatusCode.PAY_USER_EXIT, pay(PAY).getInt("code"));
        assertEquals(2, unityCount("Pay", StatusCode.PAY_USER_EXIT));
        assertEquals(StatusCode.PAY_USER_EXIT, pay("not json").getInt("code"));
        assertEquals(3, unityCount("Pay", StatusCode.PAY_USER_EXIT));
        // None of these three cases may send an order to the server.
        assertFalse(out().contains("SDK server <- pay"));
    }

    @Test
    public void refusedOrUnansweredOrderFails() throws Exception {
        loginWithRole();
        Map<String, String> noUid = new HashMap<String, String>();
        noUid.put("amount", "6");
        // The request is built directly with no uid, so the server refuses it with code 1002 and
        // its message becomes the toast.
        new PayRequest(activity, noUid, (SPlatformWrapper) plugin());
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("订单缺少账号或金额", ShadowToast.getTextOfLatestToast());
        assertEquals(StatusCode.PAY_USER_EXIT, unity("Pay").getInt("code"));

        SdkServer.stop();
        assertEquals(StatusCode.PAY_USER_EXIT, pay(PAY).getInt("code"));
    }
}
