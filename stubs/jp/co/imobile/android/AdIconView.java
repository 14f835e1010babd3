// Stand-in for i-mobile's icon row: a purple bar that loads no icons; its calls are logged.
package jp.co.imobile.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdIconView extends View {

    private static final String TAG = "AdIconView";

    private AdIconView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(128, 0, 128));
    }

    public static AdIconView create_3(Activity activity, int mediaId, int spotId, int iconCount) {
        Log.d(TAG, "create_3 " + mediaId + " " + spotId + " " + iconCount);
        return new AdIconView(activity);
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }
}
