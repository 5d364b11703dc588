/*
 * Holds GL ES and EGL facts of the current context in public fields. getOpenGLImplementationInfo
 * reads the GL strings, parses major and minor versions, lists compressed, shader-binary and
 * program-binary formats, and records limits into name/value lists or ESCaps, stopping after the
 * highest ES level the parsed version allows. getEGLImplementationInfo queries the current EGL
 * display and builds one EGLConfigInfo per config. Anything not read keeps its default (empty
 * string, 0 or empty list), so an ES 2 context leaves all 3.x entries empty.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;
import android.opengl.GLES32;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * GL and EGL facts of the current context. Both methods are called on the GL thread, with the context current.
 */
public class GLESInfo {
    /**
     * Finds the first digits.digits in a string, so "OpenGL ES 3.2 v1" gives 3 and 2, and "OpenGL
     * ES GLSL ES 3.20" gives 3 and 20.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)");

    public String mVendor = "";
    public String mRenderer = "";
    public String mVersion = "";
    public String mShadingLanguageVersion = "";
    public String mExtensions = "";
    /**
     * Stays 0 when the version string has no digits.digits.
     */
    public int mMajorVersion;
    public int mMinorVersion;
    public int mShadingLanguageMajorVersion;
    public int mShadingLanguageMinorVersion;
    public Collection<String> mGLCompressedFormats = new ArrayList<String>();
    public Collection<String> mGLShaderBinaryFormats = new ArrayList<String>();
    public Collection<String> mGLProgramBinaryFormats = new ArrayList<String>();
    /**
     * Parallel lists: index i of the names matches index i of the values, as addCap adds both
     * together.
     */
    public List<String> mGLES20CapsName = new ArrayList<String>();
    public List<Integer> mGLES20CapsValue = new ArrayList<Integer>();
    public List<String> mGLES30CapsName = new ArrayList<String>();
    public List<Integer> mGLES30CapsValue = new ArrayList<Integer>();
    /**
     * Filled only on ES 3.1 or later, and mGLES32Caps only on 3.2 or later, each entry with name,
     * display name and value as text.
     */
    public ESCaps mGLES31Caps = new ESCaps();
    public ESCaps mGLES32Caps = new ESCaps();

    /**
     * False when no EGL display is current on this thread.
     */
    public boolean mEGLAvailable;
    public String mEGLVendor = "";
    public String mEGLVersion = "";
    public String mEGLClientAPIs = "";
    public String mEGLExtensions = "";
    /**
     * Stays empty until getEGLImplementationInfo finds a display.
     */
    public EGLConfigInfo[] mEGLConfigs = new EGLConfigInfo[0];

    public void getOpenGLImplementationInfo() {
        // glGetString returns null without a current context; text turns that into "".
        mVendor = text(GLES20.glGetString(GLES20.GL_VENDOR));
        mRenderer = text(GLES20.glGetString(GLES20.GL_RENDERER));
        mVersion = text(GLES20.glGetString(GLES20.GL_VERSION));
        mShadingLanguageVersion = text(GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
        mExtensions = text(GLES20.glGetString(GLES20.GL_EXTENSIONS));
        Matcher matcher = VERSION.matcher(mVersion);
        // find, not matches, because the version string has text around the numbers.
        if (matcher.find()) {
            mMajorVersion = Integer.parseInt(matcher.group(1));
            mMinorVersion = Integer.parseInt(matcher.group(2));
        }
        matcher = VERSION.matcher(mShadingLanguageVersion);
        if (matcher.find()) {
            mShadingLanguageMajorVersion = Integer.parseInt(matcher.group(1));
            mShadingLanguageMinorVersion = Integer.parseInt(matcher.group(2));
        }
        mGLCompressedFormats = formats(GLES20.GL_NUM_COMPRESSED_TEXTURE_FORMATS, GLES20.GL_COMPRESSED_TEXTURE_FORMATS);
        mGLShaderBinaryFormats = formats(GLES20.GL_NUM_SHADER_BINARY_FORMATS, GLES20.GL_SHADER_BINARY_FORMATS);

        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_TEXTURE_SIZE", GLES20.GL_MAX_TEXTURE_SIZE);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_CUBE_MAP_TEXTURE_SIZE", GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_RENDERBUFFER_SIZE", GLES20.GL_MAX_RENDERBUFFER_SIZE);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_VERTEX_ATTRIBS", GLES20.GL_MAX_VERTEX_ATTRIBS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_VERTEX_UNIFORM_VECTORS", GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_VARYING_VECTORS", GLES20.GL_MAX_VARYING_VECTORS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_FRAGMENT_UNIFORM_VECTORS", GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_TEXTURE_IMAGE_UNITS", GLES20.GL_MAX_TEXTURE_IMAGE_UNITS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS", GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS);
        addCap(mGLES20CapsName, mGLES20CapsValue, "GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS", GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS);
        // A version that failed to parse leaves mMajorVersion at 0 and stops here, the same as ES
        // 2.
        if (mMajorVersion < 3) {
            return;
        }
        // Program binary formats are an ES 3.0 query, so they are read only past the check above.
        mGLProgramBinaryFormats = formats(GLES30.GL_NUM_PROGRAM_BINARY_FORMATS, GLES30.GL_PROGRAM_BINARY_FORMATS);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_3D_TEXTURE_SIZE", GLES30.GL_MAX_3D_TEXTURE_SIZE);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_ARRAY_TEXTURE_LAYERS", GLES30.GL_MAX_ARRAY_TEXTURE_LAYERS);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_COLOR_ATTACHMENTS", GLES30.GL_MAX_COLOR_ATTACHMENTS);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_DRAW_BUFFERS", GLES30.GL_MAX_DRAW_BUFFERS);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_SAMPLES", GLES30.GL_MAX_SAMPLES);
        addCap(mGLES30CapsName, mGLES30CapsValue, "GL_MAX_UNIFORM_BUFFER_BINDINGS", GLES30.GL_MAX_UNIFORM_BUFFER_BINDINGS);
        // Version 3.0 stops here; any major version above 3 goes on.
        if (mMajorVersion == 3 && mMinorVersion < 1) {
            return;
        }
        addCap(mGLES31Caps, "GL_MAX_COMPUTE_SHARED_MEMORY_SIZE", "Max compute shared memory size", GLES31.GL_MAX_COMPUTE_SHARED_MEMORY_SIZE);
        addCap(mGLES31Caps, "GL_MAX_COMPUTE_WORK_GROUP_INVOCATIONS", "Max compute work group invocations", GLES31.GL_MAX_COMPUTE_WORK_GROUP_INVOCATIONS);
        addCap(mGLES31Caps, "GL_MAX_SHADER_STORAGE_BUFFER_BINDINGS", "Max shader storage buffer bindings", GLES31.GL_MAX_SHADER_STORAGE_BUFFER_BINDINGS);
        addCap(mGLES31Caps, "GL_MAX_IMAGE_UNITS", "Max image units", GLES31.GL_MAX_IMAGE_UNITS);
        addCap(mGLES31Caps, "GL_MAX_ATOMIC_COUNTER_BUFFER_BINDINGS", "Max atomic counter buffer bindings", GLES31.GL_MAX_ATOMIC_COUNTER_BUFFER_BINDINGS);
        // E.g. 3.1 stops here, while 3.2 and 4.x read the ES 3.2 limits too.
        if (mMajorVersion == 3 && mMinorVersion < 2) {
            return;
        }
        addCap(mGLES32Caps, "GL_MAX_TEXTURE_BUFFER_SIZE", "Max texture buffer size", GLES32.GL_MAX_TEXTURE_BUFFER_SIZE);
        addCap(mGLES32Caps, "GL_MAX_FRAMEBUFFER_LAYERS", "Max framebuffer layers", GLES32.GL_MAX_FRAMEBUFFER_LAYERS);
        addCap(mGLES32Caps, "GL_MAX_DEBUG_MESSAGE_LENGTH", "Max debug message length", GLES32.GL_MAX_DEBUG_MESSAGE_LENGTH);
    }

    public void getEGLImplementationInfo() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetCurrentDisplay();
        // No current display means no EGL context is current on this thread; the other EGL fields
        // keep their defaults.
        if (display == null || display == EGL10.EGL_NO_DISPLAY) {
            mEGLAvailable = false;
            return;
        }
        mEGLAvailable = true;
        mEGLVendor = text(egl.eglQueryString(display, EGL10.EGL_VENDOR));
        mEGLVersion = text(egl.eglQueryString(display, EGL10.EGL_VERSION));
        // EGL14.EGL_CLIENT_APIS is passed to the EGL10 query, which has no constant of its own for
        // it.
        mEGLClientAPIs = text(egl.eglQueryString(display, EGL14.EGL_CLIENT_APIS));
        mEGLExtensions = text(egl.eglQueryString(display, EGL10.EGL_EXTENSIONS));
        int[] count = new int[1];
        // The first call with a null array only fills count; the second fills the array, e.g.
        // count 24 gives 24 EGLConfigInfo entries.
        egl.eglGetConfigs(display, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglGetConfigs(display, configs, configs.length, count);
        // Sized by the count from the second call, which is at most configs.length.
        mEGLConfigs = new EGLConfigInfo[count[0]];
        for (int i = 0; i < count[0]; i++) {
            mEGLConfigs[i] = new EGLConfigInfo();
            mEGLConfigs[i].getFromEGLConfig(egl, display, configs[i]);
        }
    }

    private static String text(String value) {
        // Null from a GL or EGL query becomes "", and surrounding spaces are dropped.
        return value == null ? "" : value.trim();
    }

    /**
     * The array starts at 0, so a name the driver does not support leaves the result at 0.
     */
    private static int getInt(int name) {
        int[] value = new int[1];
        GLES20.glGetIntegerv(name, value, 0);
        return value[0];
    }

    private static List<String> formats(int countName, int listName) {
        List<String> list = new ArrayList<String>();
        // The count is read first so the array can hold the whole list; a count of 0 gives an
        // empty list without the second query.
        int count = getInt(countName);
        if (count > 0) {
            int[] values = new int[count];
            GLES20.glGetIntegerv(listName, values, 0);
            for (int value : values) {
                // Formats are GL enums written as hex, e.g. 37492 becomes "0x9274".
                list.add("0x" + Integer.toHexString(value));
            }
        }
        return list;
    }

    /**
     * Name and value are added together so both lists stay the same length.
     */
    private static void addCap(List<String> names, List<Integer> values, String name, int pname) {
        names.add(name);
        values.add(getInt(pname));
    }

    private static void addCap(ESCaps caps, String name, String displayName, int pname) {
        // ESCaps takes the value as a string.
        caps.add(name, displayName, String.valueOf(getInt(pname)));
    }
}
