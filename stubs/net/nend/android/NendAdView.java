// Stand-in for a nend banner: a full-width, 50dp green bar that loads no ad; its calls are logged.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class NendAdView extends View {

    private static final String TAG = "NendAdView";

    /**
     * Ignores spotId and apiKey, which nend's real view uses.
     */
    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        setBackgroundColor(Color.GREEN);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
        // Only logs; nend's real loadAd requests an ad.
        Log.d(TAG, "loadAd");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }
}
