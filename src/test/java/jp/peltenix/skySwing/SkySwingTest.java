/*
 * Starts the game activity the way the launcher would and checks its first screen: the Cocos2d-x
 * GL view comes first in the content view, then an AdMob banner flush with the bottom that loads
 * its configured unit, and music is the volume stream. Its start and logs helpers are shared with
 * the other test classes, which read the stubs' calls back from the Android log.
 */
package jp.peltenix.skySwing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SkySwingTest {

    /** Starts SkySwing as Android does: from the manifest's launcher intent. */
    public static SkySwing start() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks that the manifest names
        // this activity as the launcher, and the activity is built from that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SkySwing.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SkySwing.class, launch).setup().get();
    }

    /** What a tag has logged, oldest first. */
    public static List<String> logs(String tag) {
        // ShadowLog keeps entries per tag. Only the message text is returned, so tests compare
        // against plain strings such as "onStop".
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startsWithGameViewAndAdmobBannerAtBottom() {
        // Echoes log lines to standard output while the test runs.
        ShadowLog.stream = System.out;
        SkySwing activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        AdView banner = (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        int[] at = new int[2];
        banner.getLocationOnScreen(at);
        // The banner's bottom edge, its screen y plus its height, must equal the content height,
        // so it sits at the bottom.
        assertEquals(content.getHeight(), at[1] + banner.getHeight());
        assertTrue(logs("AdView").contains("loadAd YOUR_ADMOB_BANNER_ID"));
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }
}
