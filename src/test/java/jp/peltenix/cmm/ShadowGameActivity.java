/*
 * Shadows two of GameActivity's callbacks into the game so that each call only appends a readable
 * line to a shared list, which tests then compare.
 */
package jp.peltenix.cmm;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records the native callbacks that GameActivity makes into the game's library. */
@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {

    /**
     * The list is static and shared across tests, so GameActivityTest clears it before each test.
     */
    public static final List<String> nativeCalls = new ArrayList<>();

    @Implementation
    protected void onResultDialog(int tag, boolean result) {
        nativeCalls.add("onResultDialog " + tag + " " + result);
    }

    @Implementation
    protected void submitRankData() {
        nativeCalls.add("submitRankData");
    }
}
