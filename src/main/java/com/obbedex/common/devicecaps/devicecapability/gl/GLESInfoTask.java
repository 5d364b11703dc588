/*
 * Gathers OpenGL ES and EGL details by briefly attaching a GL surface view to the activity's
 * content root. Collection runs inside the renderer's onSurfaceCreated callback, where a GL
 * context is current, and the JSON is handed back on the UI thread. The view is removed again
 * before the listener is called, so the layout is left as it was found.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class GLESInfoTask {
    public static void applyGLInfo(final Activity activity, final GLESInfoTaskListener listener) {
        final MyGLSurfaceView surfaceView = new MyGLSurfaceView(activity);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // This callback runs on the GL thread, not the UI thread, which is why the result
                // is posted back through runOnUiThread.
                JSONObject info = null;
                try {
                    final GLESInfo glesInfo = new GLESInfo();
                    glesInfo.getOpenGLImplementationInfo();
                    glesInfo.getEGLImplementationInfo();
                    info = GLES20Renderer.getGLInfo(glesInfo);
                } catch (Exception e) {
                    // On failure the exception is reported and the listener gets null.
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                    CrashReportManager.upload(activity);
                }
                // A final copy is needed because info is reassigned in the try block, and the
                // Runnable can only capture final locals.
                final JSONObject json = info;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup contentRoot = activity.findViewById(android.R.id.content);
                        if (contentRoot != null) {
                            contentRoot.removeView(surfaceView);
                        }
                        if (listener != null) {
                            listener.applyCallback(json);
                        }
                    }
                });
            }

            // Nothing is drawn; the surface exists only to obtain a context.
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });
        // The renderer is set first, then the view is attached on the UI thread; collection starts
        // once that attachment creates the surface.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup contentRoot = activity.findViewById(android.R.id.content);
                if (contentRoot != null) {
                    contentRoot.addView(surfaceView);
                }

            }
        });
    }
}
