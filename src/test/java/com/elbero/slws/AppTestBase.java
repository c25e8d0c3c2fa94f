/*
 * Base for Robolectric tests that drive the app through UnityAPI and judge it by what was printed.
 * Before each test, System.out is redirected into a buffer, the SDK server starts and the launcher
 * activity is launched, and setup waits until the session event has been printed. After each test
 * the server stops and the console comes back. Helpers run the main looper while polling the
 * buffer, count printed fragments and parse the last JSON message that reached Unity.
 */
package com.elbero.slws;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbero.slws.def.StatusCode;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.service.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

/** Each test starts the app as the README's start does, with the SDK server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String ROLE = "{\"roleName\":\"赵云\",\"zoneId\":3,\"roleLevel\":12,\"roleVip\":\"2\","
            + "\"zoneName\":\"三区\",\"roleParty\":\"0\",\"roleBalance\":\"88\"}";
    /**
     * Prefix of each printed line that carries a message to Unity; unity strips it before parsing
     * the rest as JSON.
     */
    private static final String UNITY = "Unity <- LoginDefault.OnChannelGameSdkCallback ";
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;
    protected ActivityController<?> app;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        console = System.out;
        // Autoflush sends each print to the buffer at once, and UTF-8 matches the decoding in
        // out(), so non-ASCII text survives.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        SdkServer.start();
        app = AppStart.launch();
        activity = (MainActivity) app.get();
        // Setup isn't finished until the session event has been printed.
        awaitOut("event=session");
    }

    @After
    public void stopServer() {
        SdkServer.stop();
        System.setOut(console);
    }

    protected String out() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    protected static PlatformPlugin plugin() {
        return ServiceLocator.getInstance().get(PlatformPlugin.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the five seconds; the loop stops early once done holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    protected void awaitOut(String text) throws InterruptedException {
        await(() -> out().contains(text));
        // The assertion's message is the whole output, which shows what did arrive when the text
        // never came.
        assertTrue(out(), out().contains(text));
    }

    protected int count(String text) {
        // Quote makes the text literal, and limit -1 keeps trailing empty parts, so parts minus
        // one is the count: "a,b," split on "," gives 3 parts, so 2 hits.
        return out().split(Pattern.quote(text), -1).length - 1;
    }

    /** Counts the messages of this callback type and code that reached Unity. */
    protected int unityCount(String callbackType, int code) {
        // The trailing comma keeps code 1 from also matching code 10 and the like.
        return count("{\"callbackType\":\"" + callbackType + "\",\"code\":" + code + ",");
    }

    /** The last message of this callback type that reached Unity. */
    protected JSONObject unity(String callbackType) throws Exception {
        await(() -> out().contains("{\"callbackType\":\"" + callbackType + "\""));
        JSONObject last = null;
        for (String line : out().split("\n")) {
            // Lines are scanned in order, so the last match wins; the result stays null if await
            // timed out without any.
            if (line.startsWith(UNITY) && line.contains("{\"callbackType\":\"" + callbackType + "\"")) {
                last = new JSONObject(line.substring(UNITY.length()));
            }
        }
        return last;
    }

    protected JSONObject login() throws Exception {
        UnityAPI.login("device-1");
        awaitOut("{\"callbackType\":\"Login\",\"code\":" + StatusCode.SUCCESS);
        // The Login message's data field is itself a JSON string, so it is parsed a second time
        // here.
        return new JSONObject(unity("Login").getString("data"));
    }

    protected void loginWithRole() throws Exception {
        login();
        UnityAPI.loginGameRole(ROLE);
        // Waits until the role event appears in the output.
        awaitOut("event=role");
    }
}
