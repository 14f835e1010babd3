// Stand-in for cocos2d-x's helper: only the listener that its activities implement.
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    /**
     * Lacks the engine's other methods, like showEditTextDialog.
     */
    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);
    }
}
