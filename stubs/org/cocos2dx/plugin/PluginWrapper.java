// Stand-in for cocos2d-x's plugin wrapper with no plugins loaded: it keeps the GL view
// it is given, has no plugin to start, pause or resume, and claims no activity result.
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

public class PluginWrapper {

    private static GLSurfaceView sGLSurfaceView;

    public static void init(Context context) {
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        sGLSurfaceView = view;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
