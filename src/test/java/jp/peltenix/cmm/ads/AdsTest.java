/*
 * Drives the banner and icon ad code of AdsBannerActivity and AdsIconActivity through Robolectric
 * with stub ad views. It checks which provider a rotation value starts, where the banner goes and
 * how it follows the activity lifecycle, how many cells each AST row style holds, how icon rows
 * show, hide and move, and the broadcast sent for a promotion. Checks read the activities'
 * package-visible view and type fields directly, or the calls the stubs wrote to the Android log.
 */
package jp.peltenix.cmm.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import jp.maru.mrd.IconCell;
import jp.peltenix.cmm.ads.AdsBannerActivity.AdsBannerLayout;
import jp.peltenix.cmm.ads.AdsBannerActivity.AdsBannerType;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconShowType;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconTextColor;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconType;
import jp.peltenix.skySwing.SkySwing;
import jp.peltenix.skySwing.SkySwingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An ads activity with no house banner, so that rotateAdsBanner may start one. */
    private static AdsIconActivity withoutBanner() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any banner is started.
        return Robolectric.buildActivity(AdsIconActivity.class).setup().get();
    }

    private static void assertHidesAndShows(AdsBannerActivity activity, View banner) {
        // Hiding gives GONE, not INVISIBLE, and showing gives VISIBLE again.
        activity.setAdsBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        activity.setAdsBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerStartsOneProviderOnceOnlyWithItsIdAndHidesIt() {
        SkySwing game = SkySwingTest.start();
        // The game activity already runs its AdMob banner from launch, so rotating with a nend ID
        // set creates no nend view: a second provider is never started.
        game.setNendId(1, "key");
        game.rotateAdsBanner(6);
        assertNull(game._nendAdView);
        assertHidesAndShows(game, game._admobView);

        AdsIconActivity adfurikun = withoutBanner();
        adfurikun.setAdmobId("");
        adfurikun.setNendId(1, "");
        adfurikun.setAdsBannerAdfurikunId("app");
        // With only an Adfurikun key set, the values 2 and 6 start nothing and the type stays
        // NONE. The value 0 starts Adfurikun.
        adfurikun.rotateAdsBanner(2);
        adfurikun.rotateAdsBanner(6);
        assertEquals(AdsBannerType.NONE, adfurikun._adsBannerType);
        adfurikun.rotateAdsBanner(0);
        assertEquals(AdsBannerType.ADFURIKUN, adfurikun._adsBannerType);
        assertHidesAndShows(adfurikun, adfurikun._adfurikunView);

        AdsIconActivity nend = withoutBanner();
        nend.setAdsBannerAdfurikunId("");
        nend.setNendId(1, "key");
        // Here nend has a key and Adfurikun has none: 7 starts nothing, while 6 starts nend. The
        // same 6 gave NONE above, where the nend key was empty.
        nend.rotateAdsBanner(7);
        nend.rotateAdsBanner(6);
        assertEquals(AdsBannerType.NEND, nend._adsBannerType);
        assertHidesAndShows(nend, nend._nendAdView);
    }

    @Test
    public void bannerGoesToChosenEdgeAndFollowsLifecycle() {
        // The controller is kept so the lifecycle can be driven after the banner starts.
        ActivityController<AdsIconActivity> controller = Robolectric.buildActivity(AdsIconActivity.class).setup();
        AdsIconActivity activity = controller.get();
        activity.setAdsBannerLayout(AdsBannerLayout.TOP);
        activity.setAdsBannerAdfurikunId("app");
        activity.rotateAdsBanner(1);
        // The banner's parent LinearLayout carries the gravity of the chosen edge.
        LinearLayout holder = (LinearLayout) activity._adfurikunView.getParent();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, holder.getGravity());
        // The banner's height comes from the ad_height dimension resource, not from the ad view
        // itself.
        assertEquals(activity.getResources().getDimensionPixelSize(jp.peltenix.skySwing.R.dimen.ad_height),
                activity._adfurikunView.getLayoutParams().height);

        // Each lifecycle step of the activity must reach the Adfurikun view, whose stub logs it
        // along with the app key it was given.
        controller.pause().resume().destroy();
        assertTrue(SkySwingTest.logs("AdfurikunLayout").containsAll(List.of("setAdfurikunAppKey app", "onPause", "onResume", "destroy")));
    }

    @Test
    public void astRowsHoldTheCellsOfTheirStyle() {
        Map<AdsIconShowType, Integer> cells = Map.of(AdsIconShowType.LINE, 4, AdsIconShowType.SIDE, 2,
                AdsIconShowType.LINE_SMALL, 6, AdsIconShowType.RIGHT2, 2);
        for (Map.Entry<AdsIconShowType, Integer> style : cells.entrySet()) {
            // A fresh activity for each style keeps rows built for earlier styles out of the
            // count.
            SkySwing game = SkySwingTest.start();
            game.setAdsIconAstId("media");
            game.startAdsIconAst(style.getKey());
            ViewGroup row = (ViewGroup) game._astAdView;
            int count = 0;
            // Only IconCell children are counted, so any other view inside the row does not change
            // the total.
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof IconCell) count++;
            }
            assertEquals(style.getKey().name(), (int) style.getValue(), count);
        }
    }

    @Test
    public void iconRowsStartHiddenShowHideAndTakeTheirPosition() {
        SkySwing game = SkySwingTest.start();
        // The text color is set before the rows start. WHITE then reaches each cell as ffffffff,
        // alpha first.
        game.setAdsIconTextColor(AdsIconTextColor.WHITE);
        game.setAdsIconAstId("media");
        game.startAdsIconAst();
        game.setAdsIconNendId(1, "key");
        game.startAdsIconNend(AdsIconShowType.LINE_SMALL);
        game.setAdsIconImobileId(1, 2);
        game.startAdsIconImobile();
        // LINE_SMALL asks nend for 6 icons, and the nend stub adds one child per icon, so the
        // child count equals the icons requested.
        assertEquals(6, game._adIconNendView.getChildCount());
        assertTrue(SkySwingTest.logs("IconCell").contains("setTitleColor ffffffff"));

        Point display = game.getDisplaySize();
        Map<AdsIconType, View> rows = Map.of(AdsIconType.AST, game._astAdView,
                AdsIconType.NEND, game._adIconNendView, AdsIconType.IMOBILE, game._adsIconImobileView);
        for (Map.Entry<AdsIconType, View> row : rows.entrySet()) {
            View view = row.getValue();
            // Every icon row starts hidden, whichever provider built it.
            assertEquals(View.GONE, view.getVisibility());
            game.showAdsIcon(row.getKey());
            assertEquals(View.VISIBLE, view.getVisibility());
            game.setAdsIconPosition(row.getKey(), 160, 240);
            // The row's position is kept as its left and top padding. The design centre (160, 240)
            // lands on half the display size in each axis.
            assertEquals(new Point(display.x / 2, display.y / 2), new Point(view.getPaddingLeft(), view.getPaddingTop()));
            game.hideAdsIcon(row.getKey());
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void promotionSendsConversionBroadcast() {
        SkySwing game = SkySwingTest.start();
        game.setAdsIconPromotion("com.example.other");
        List<Intent> sent = shadowOf(game.getApplication()).getBroadcastIntents();
        // The last broadcast is the one read, so any broadcast sent while the activity started
        // does not matter.
        Intent cv = sent.get(sent.size() - 1);
        assertEquals("jp.maru.mrd.ACTION_CV", cv.getAction());
        assertEquals("com.example.other", cv.getStringExtra("ast-promotion"));
        assertEquals("jp.peltenix.skySwing", cv.getStringExtra("src-package"));
        // Only a positive timestamp is required, since its exact value depends on when the test
        // runs.
        assertTrue(cv.getLongExtra("timestamp", 0) > 0);
    }
}
