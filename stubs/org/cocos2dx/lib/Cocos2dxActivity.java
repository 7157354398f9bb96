/*
 * Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity (the engine's Activity, shipped as engine source with
 * native libraries). Only what the project calls: runOnGLThread, which runs the work on the UI thread here, since
 * the stand-in has no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
