// Stand-in for the cocos2d-x engine's Cocos2dxActivity: a plain Activity with no GL view; work meant for the GL
// thread runs at once on the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public void runOnGLThreadSafe(Runnable runnable) {
        runnable.run();
    }
}
