package com.obbedex.common.devicecaps.devicecapability.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The temporary view whose GL context the info is read in: an OpenGL ES 2 context.
 */
public class MyGLSurfaceView extends GLSurfaceView {

    public MyGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
