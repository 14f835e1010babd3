// Stand-in for cocos2d-x's Java layer, not the engine: the game's native library draws nothing here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike cocos2d-x, loads no native library first.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).show();
    }
}
