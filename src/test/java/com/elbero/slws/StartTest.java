/*
 * Checks app start-up and the activity lifecycle. Start-up must report init to the SDK server and
 * answer InitSDK. Later lifecycle steps must reach VqsManager and let the plug-in drop its user
 * and activity.
 */
package com.elbero.slws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbero.slws.def.StatusCode;
import com.s.core.plugin.platform.PlatformPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void startShowsUnityAndTellsItTheSdkIsReady() throws Exception {
        assertEquals(StatusCode.SUCCESS, unity("InitSDK").getInt("code"));
        assertTrue(out(), out().contains("SDK server <- event {appid=100, event=init}"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity view sits first in the content view, with the splash image above it at index
        // 1.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue("splash", content.getChildAt(1) instanceof ImageView);
    }

    @Test
    public void lifecycleReachesThePlugInAndDestroyReleasesIt() throws Exception {
        login();
        PlatformPlugin plugin = plugin();
        assertNotNull(plugin.getUser());
        app.pause().stop().destroy();
        // onResume is printed during start-up, and pause, stop and destroy must then print in that
        // order.
        assertTrue(out(), out().contains("VqsManager onResume\n"));
        assertTrue(out(), out().contains("VqsManager onPause\nVqsManager onStop\nVqsManager onDestroy\n"));
        assertNull(plugin.getUser());
        assertNull(plugin.getActivity());
    }
}
