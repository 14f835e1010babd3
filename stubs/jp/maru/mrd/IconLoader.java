// Stand-in for AST's icon loader: it loads no icons; its calls are logged.
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

public class IconLoader<T> {

    private static final String TAG = "IconLoader";

    /**
     * Ignores mediaCode, unlike AST's loader.
     */
    public IconLoader(String mediaCode, Context context) {
    }

    public void setRefreshInterval(int seconds) {
        Log.d(TAG, "setRefreshInterval " + seconds);
    }

    public void startLoading() {
        Log.d(TAG, "startLoading");
    }

    public void stopLoading() {
        Log.d(TAG, "stopLoading");
    }
}
