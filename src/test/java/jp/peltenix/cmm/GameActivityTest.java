/*
 * Calls GameActivity's static entry points the way the game would, on a freshly launched game
 * activity: leaderboards, score submission, sharing, review and store pages, toasts, dialogs,
 * network state, storage permissions and exit. ShadowGameActivity records the callbacks into the
 * game's library in nativeCalls, and the Play Games stubs log to the Android log, so both can be
 * asserted as plain strings. Work the activity posts to the main thread only runs once the main
 * looper is idled, so each check of a dialog, toast or started intent comes after an idle.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import jp.peltenix.skySwing.SkySwing;
import jp.peltenix.skySwing.SkySwingTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameActivity.class)
public class GameActivityTest {

    private SkySwing activity;

    @Before
    public void setUp() {
        // nativeCalls is static and outlives each test, so it is emptied before every test;
        // otherwise calls from an earlier test would show up in the list assertions.
        ShadowGameActivity.nativeCalls.clear();
        activity = SkySwingTest.start();
    }

    private static AlertDialog shownDialog() {
        // Idling first makes a dialog that was requested from the game actually appear before the
        // latest one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click runs the button's handler, so its callback or started activity
        // can be seen by the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaderboardsSignInThenOpenAndHelperFollowsLifecycle() {
        // Asking for the leaderboards signs in first. The stub helper succeeds at once, so the
        // activity calls back into the game with submitRankData and then opens the leaderboards
        // for a result with request code 5001.
        GameActivity.showRankView();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("submitRankData"), ShadowGameActivity.nativeCalls);
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, board.requestCode);
        // Feeding the result back and cycling stop and start checks that the activity forwards
        // each of them to GameHelper. In the logged result, -1 is RESULT_OK.
        shadowOf(activity).receiveResult(board.intent, Activity.RESULT_OK, null);
        activity.onStop();
        activity.onStart();
        assertTrue(SkySwingTest.logs("GameHelper").containsAll(List.of("onActivityResult 5001 -1", "onStop", "onStart")));
    }

    @Test
    public void scoresGoToMappedIdWithoutDotsOnlyWhenSignedIn() {
        // Before any sign-in a score is dropped, so nothing reaches the Games stub.
        GameActivity.submitRankData("jp.peltenix.skySwing.score", "10");
        assertTrue(SkySwingTest.logs("Games").isEmpty());

        GameActivity.showRankView();
        shadowOf(Looper.getMainLooper()).idle();
        // Once signed in, the known key is mapped to its leaderboard ID and "12.34" is sent as
        // 1234 with the dot removed. The unknown key "other.key" is passed through unchanged as
        // the ID, with 7.
        GameActivity.submitRankData("jp.peltenix.skySwing.score", "12.34");
        GameActivity.submitRankData("other.key", "7");
        assertEquals(List.of("submitScore YOUR_LEADERBOARD_ID_SCORE 1234", "submitScore other.key 7"), SkySwingTest.logs("Games"));
    }

    private Intent sharedIntent() {
        // Sharing goes through a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareOpensChooserForTextOrImageOnlyWithAnAppToShareWith() throws Exception {
        // No app handles ACTION_SEND yet, so postSns starts nothing at all.
        GameActivity.postSns("hi", "");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers one receiving app for each MIME type a share may use, so the chooser has a
        // target whichever type is picked.
        for (String type : new String[] {"text/plain", "image/png", "image/jpg"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "com.example.share";
            app.activityInfo.name = "Share";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), app);
        }
        // An empty image path shares text only, with the message in EXTRA_TEXT.
        GameActivity.postSns("hi", "");
        Intent text = sharedIntent();
        assertEquals("text/plain", text.getType());
        assertEquals("hi", text.getStringExtra(Intent.EXTRA_TEXT));

        // A file under the app's files directory is shared as a content URI with the app's
        // provider authority. Reading it back through the resolver proves the URI serves the
        // file's own bytes.
        File png = new File(activity.getFilesDir(), "shot.png");
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        GameActivity.postSns("hi", png.getPath());
        Intent image = sharedIntent();
        assertEquals("image/png", image.getType());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("jp.peltenix.skySwing.provider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }

        // A .jpeg path gives the type image/jpg. This file is never written, so the type here
        // follows from the path alone.
        GameActivity.postSns("hi", new File(activity.getFilesDir(), "shot.jpeg").getPath());
        assertEquals("image/jpg", sharedIntent().getType());
    }

    @Test
    public void reviewAsksAndOnlyYesOpensTheStoreInJapaneseForJapan() {
        // Under the default test locale the prompt is in English.
        GameActivity.showReviewView();
        AlertDialog dialog = shownDialog();
        assertEquals("Please leave a rating!", shadowOf(dialog).getMessage());
        // The negative button only closes the dialog and opens no store page.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        GameActivity.showReviewView();
        // The positive button opens the market details page of the app's own package.
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=jp.peltenix.skySwing", shadowOf(activity).getNextStartedActivity().getDataString());

        // With activity checking on, Robolectric's startActivity throws when no app resolves the
        // intent. Nothing started afterwards means the call survives having no store app.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameActivity.showReviewView();
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Locale before = Locale.getDefault();
        // Locale.JAPAN switches the dialog to its Japanese title. The old default is restored in
        // finally so later tests keep their locale.
        Locale.setDefault(Locale.JAPAN);
        try {
            GameActivity.showReviewView();
            assertEquals("レビューのお願い", shadowOf(shownDialog()).getTitle().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void storeOpensDeveloperPage() {
        // The developer's store page is opened as a plain ACTION_VIEW of an http URL.
        GameActivity.showStoreView();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://play.google.com/store/apps/developer?id=example-developer", page.getDataString());
    }

    @Test
    public void alertShowsToast() {
        // The toast is shown from the main thread, so the looper is idled before its text is read.
        GameActivity.showAlert("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogAnswersNativeAndLeavesOutEmptyOkAndTitle() {
        // The tag is handed back to the game together with the answer, so the positive button for
        // tag 7 reports "7 true".
        GameActivity.showDialog("Title", "Retry?", "OK", "Cancel", 7);
        AlertDialog dialog = shownDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        // An empty OK text hides the positive button, and an empty title comes back as an empty
        // title. The negative button then reports false for tag 8.
        GameActivity.showDialog("", "Bye", "", "Close", 8);
        dialog = shownDialog();
        assertEquals("", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(List.of("onResultDialog 7 true", "onResultDialog 8 false"), ShadowGameActivity.nativeCalls);
    }

    private void network(int type, NetworkInfo.State state) {
        // Makes ConnectivityManager report an available active network of the given type and
        // state.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    @Test
    public void networkStateIsNoneMobileOrWifi() {
        // No active network and a disconnected Wi-Fi network both give 0. A connected mobile
        // network gives 1 and a connected Wi-Fi network gives 2.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, GameActivity.getNetworkState());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertEquals(0, GameActivity.getNetworkState());
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals(1, GameActivity.getNetworkState());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals(2, GameActivity.getNetworkState());
    }

    @Test
    public void storagePermissionsAskedWhenEitherMissingAndDenialToasts() {
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both storage permissions granted, no request is made.
        shadowOf(activity.getApplication()).grantPermissions(both);
        GameActivity.verifyStoragePermissions(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Denying only the write permission is enough for both permissions to be requested
        // together, in read-then-write order.
        shadowOf(activity.getApplication()).denyPermissions(both[1]);
        GameActivity.verifyStoragePermissions(activity);
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A result with both permissions denied for the storage request code shows the denial
        // toast.
        activity.onRequestPermissionsResult(GameActivity.REQUEST_EXTERNAL_STORAGE_CODE, both, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("This permission was denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishes() {
        // runExit finishes the game activity.
        GameActivity.runExit();
        assertTrue(activity.isFinishing());
    }
}
