// Stand-in for an Adfurikun banner: an orange bar that rotates no ads; its calls are logged.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdfurikunLayout extends View {

    private static final String TAG = "AdfurikunLayout";

    public AdfurikunLayout(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 140, 0));
    }

    public void setTransitionType(int type) {
        Log.d(TAG, "setTransitionType " + type);
    }

    public void setAdfurikunAppKey(String appKey) {
        Log.d(TAG, "setAdfurikunAppKey " + appKey);
    }

    public void startRotateAd() {
        Log.d(TAG, "startRotateAd");
    }

    public void stopRotateAd() {
        Log.d(TAG, "stopRotateAd");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
