// Stand-in for Play Games' sign-in helper: no account service here, so a user-started sign-in succeeds at once.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    private static final String TAG = "GameHelper";
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private final GoogleApiClient mClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mSignedIn;

    /**
     * Ignores both arguments; the real GameHelper builds its Play services client from them.
     */
    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void beginUserInitiatedSignIn() {
        mSignedIn = true;
        Log.d(TAG, "signed in");
        mListener.onSignInSucceeded();
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }
}
