/*
 * Runs the static Utils helpers under Robolectric on a fixed 360x640dp xhdpi screen, so the pixel
 * sizes the display checks expect are known in advance. Tests that change the locale or the screen
 * qualifiers do so inside that test, and the locale test restores the old default afterwards.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import jp.peltenix.skySwing.SkySwing;
import jp.peltenix.skySwing.SkySwingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsTest {

    @Test
    public void parsesOnlyNonNegativeHalfWidthIntegers() {
        assertEquals(12, Utils.parseInt("12", -1));
        // Full-width digits, a minus sign and letters each give the fallback -1, so negatives and
        // non-ASCII digits are rejected.
        for (String bad : new String[] {"１２", "-3", "abc"}) {
            assertEquals(bad, -1, Utils.parseInt(bad, -1));
        }
    }

    @Test
    public void checksInstalledApps() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Utils.checkAppInstalled(app, "jp.peltenix.skySwing"));
        assertFalse(Utils.checkAppInstalled(app, "com.example.missing"));
    }

    @Test
    public void convertsDesignPositionsToTheDisplay() {
        SkySwing game = SkySwingTest.start();
        assertEquals(new Point(720, 1280), Utils.getDisplaySize(game));
        // The design point (160, 240) maps to (360, 640), the centre of the 720x1280 display. The
        // game activity's own getConvertPosition gives the same point.
        assertEquals(new Point(360, 640), Utils.getConvertPosition(game, 160, 240));
        assertEquals(new Point(360, 640), game.getConvertPosition(160, 240));
    }

    @Test
    public void tabletIsOverSixInches() {
        assertFalse(Utils.isTablet(SkySwingTest.start()));
        // At xhdpi the default screen is 2.25 by 4 inches, about 4.6 diagonal; 800x1280dp at mdpi
        // is 5 by 8 inches, about 9.4 diagonal. A new activity is started so it picks up the
        // changed screen.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
        assertTrue(Utils.isTablet(SkySwingTest.start()));
    }

    @Test
    public void japanIsJapaneseInJapanOnly() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPAN);
            assertTrue(Utils.isJapan());
            // Locale.JAPANESE has the language but no country, so it must not count, unlike
            // Locale.JAPAN, which is ja_JP.
            Locale.setDefault(Locale.JAPANESE);
            assertFalse(Utils.isJapan());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void readsWholeFile() throws Exception {
        File file = File.createTempFile("utils", ".bin");
        // The bytes include a zero, so a read that stopped at a 0 byte would fail the comparison.
        Files.write(file.toPath(), new byte[] {4, 0, 2});
        assertArrayEquals(new byte[] {4, 0, 2}, Utils.readFileToByte(file.getPath()));
    }
}
