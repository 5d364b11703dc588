/*
 * Holds one EGL framebuffer configuration's ID, colour, depth and stencil bit sizes, plus a
 * readable list of the client APIs it renders, all read in getFromEGLConfig through EGL10
 * attribute queries.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EGLConfigInfo {
	public int redSize;
	public int greenSize;
	public int blueSize;
	public int alphaSize;
	public int depthSize;
	public int stencilSize;
	public int id;
	public String renderableType;

	/**
	 * Every query writes into the same one-element array, so each field is copied out right after
	 * its own query, before the next one overwrites it.
	 */
	public void getFromEGLConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int[] value = new int[1];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_CONFIG_ID, value);
		id = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, value);
		redSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, value);
		greenSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, value);
		blueSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, value);
		alphaSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, value);
		depthSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, value);
		stencilSize = value[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RENDERABLE_TYPE, value);
		// Labels are joined with spaces, then trimmed, and the spaces become commas. ES and ES2
		// bits give "GLES GLES2", stored as "GLES, GLES2". ES2 alone gives " GLES2", stored as
		// "GLES2". No matching bits leave an empty string.
		renderableType = "";
		if ((value[0] & EGL14.EGL_OPENGL_ES_BIT) == EGL14.EGL_OPENGL_ES_BIT) {
			renderableType = "GLES";
		}
		if ((value[0] & EGL14.EGL_OPENGL_ES2_BIT) == EGL14.EGL_OPENGL_ES2_BIT) {
			renderableType += " GLES2";
		}
		if ((value[0] & EGL14.EGL_OPENVG_BIT) == EGL14.EGL_OPENVG_BIT) {
			renderableType += " OpenVG";
		}
		renderableType = renderableType.trim().replace(" ", ", ");
	}
}
