// Stand-in for nend's icon row: a row of iconCount dark green squares that load no ad; its calls are logged.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class NendAdIconLayout extends LinearLayout {

    private static final String TAG = "NendAdIconLayout";

    public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
        super(context);
        // spotId and apiKey go unused, unlike nend's.
        for (int i = 0; i < iconCount; i++) {
            View icon = new View(context);
            icon.setBackgroundColor(Color.rgb(0, 100, 0));
            addView(icon);
        }
    }

    public void loadAd() {
        Log.d(TAG, "loadAd");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }
}
