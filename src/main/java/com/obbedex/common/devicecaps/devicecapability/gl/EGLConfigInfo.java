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
	 * Reads each attribute of one EGL config into a field. The one-element array is reused as the
	 * out parameter for every query.
	 */
	public void getFromEGLConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int[] sumTemp = new int[1];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_CONFIG_ID, sumTemp);
		id = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, sumTemp);
		redSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, sumTemp);
		greenSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, sumTemp);
		blueSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, sumTemp);
		alphaSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, sumTemp);
		depthSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, sumTemp);
		stencilSize = sumTemp[0];
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RENDERABLE_TYPE, sumTemp);
		renderableType = "";
		if ((sumTemp[0] & EGL14.EGL_OPENGL_ES_BIT) == EGL14.EGL_OPENGL_ES_BIT) {
			renderableType = "GLES";
		}
		if ((sumTemp[0] & EGL14.EGL_OPENGL_ES2_BIT) == EGL14.EGL_OPENGL_ES2_BIT) {
			renderableType += " GLES2";
		}
		if ((sumTemp[0] & EGL14.EGL_OPENVG_BIT) == EGL14.EGL_OPENVG_BIT) {
			renderableType += " OpenVG";
		}
		// Turns the flags into a comma list. For example, the ES and ES2 bits give "GLES GLES2",
		// which becomes "GLES, GLES2". With no matching bits the result is an empty string.
		renderableType = renderableType.trim().replace(" ", ", ");
	}
}
