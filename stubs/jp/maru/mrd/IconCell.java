// Stand-in for an AST icon cell: a red square that shows no icon; its calls are logged.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class IconCell extends View {

    private static final String TAG = "IconCell";

    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.RED);
    }

    public void setShouldDrawTitle(boolean shouldDrawTitle) {
        Log.d(TAG, "setShouldDrawTitle " + shouldDrawTitle);
    }

    public void setTitleTextSize(float size) {
        Log.d(TAG, "setTitleTextSize " + size);
    }

    public void setTitleColor(int color) {
        Log.d(TAG, "setTitleColor " + Integer.toHexString(color));
    }

    public void addToIconLoader(IconLoader loader) {
        Log.d(TAG, "addToIconLoader");
    }
}
