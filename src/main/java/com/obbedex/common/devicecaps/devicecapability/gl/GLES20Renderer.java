/*
 * Turns a filled GLESInfo into one JSON object for reporting. An "OpenGL-ES" section holds the
 * version strings and three format sets, and four caps sections follow, one per ES version. An
 * "EGL" section is added only when EGL data was gathered. Space-separated lists and format lists
 * become objects whose keys go through StringUtil.formatStringKey and map to true, so each entry
 * is a set member and repeated entries collapse into one key.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GLES20Renderer {
	public static JSONObject getGLInfo(GLESInfo glesInfo) throws JSONException {
		JSONObject object = new JSONObject();
		JSONObject glesObject = new JSONObject();
		glesObject.put("Vendor", glesInfo.mVendor);
		glesObject.put("Renderer", glesInfo.mRenderer);
		// The short version is built from the major and minor numbers, so 3 and 2 give "3.2"; the
		// raw string goes under DetailVersion.
		glesObject.put("Version", glesInfo.mMajorVersion + "." + glesInfo.mMinorVersion);
		glesObject.put("DetailVersion", glesInfo.mVersion);
		glesObject.put("ShadingLanguageVersion", glesInfo.mShadingLanguageMajorVersion + "." + glesInfo.mShadingLanguageMinorVersion);
		glesObject.put("DetailShadingLanguageVersion", glesInfo.mShadingLanguageVersion);
		JSONObject extensionsObject = new JSONObject();
		// Splitting on single spaces means an empty string, or two spaces in a row, yields an
		// empty token that is still put as a key.
		String[] extensionArray = glesInfo.mExtensions.split(" ");
		int count = extensionArray.length;
		for (int i = 0; i < count; i++) {
			extensionsObject.put(StringUtil.formatStringKey(extensionArray[i]), true);
		}
		glesObject.put("Extensions", extensionsObject);
		// Each format section is put even when its list is empty, so readers always find the key,
		// holding {} at worst.
		JSONObject compressedFormatsObject = new JSONObject();
		if (glesInfo.mGLCompressedFormats.size() > 0) {
			String[] array = glesInfo.mGLCompressedFormats.toArray(new String[glesInfo.mGLCompressedFormats.size()]);
			for (int i = 0; i < array.length; i++) {
				compressedFormatsObject.put(StringUtil.formatStringKey(array[i]), true);
			}
		}
		glesObject.put("CompressedFormats", compressedFormatsObject);
		JSONObject shaderBinaryFormatsObject = new JSONObject();
		if (glesInfo.mGLShaderBinaryFormats.size() > 0) {
			String[] array = glesInfo.mGLShaderBinaryFormats.toArray(new String[glesInfo.mGLShaderBinaryFormats.size()]);
			for (int i = 0; i < array.length; i++) {
				shaderBinaryFormatsObject.put(StringUtil.formatStringKey(array[i]), true);
			}
		}
		glesObject.put("ShaderBinaryFormats", shaderBinaryFormatsObject);
		JSONObject programBinaryFormatsObject = new JSONObject();
		if (glesInfo.mGLProgramBinaryFormats.size() > 0) {
			String[] array = glesInfo.mGLProgramBinaryFormats.toArray(new String[glesInfo.mGLProgramBinaryFormats.size()]);
			for (int i = 0; i < array.length; i++) {
				programBinaryFormatsObject.put(StringUtil.formatStringKey(array[i]), true);
			}
		}
		glesObject.put("ProgramBinaryFormats", programBinaryFormatsObject);
		object.put("OpenGL-ES", glesObject);
		JSONObject capsObject = new JSONObject();
		// Names and values are parallel lists read by the same index, so the value list must be at
		// least as long as the name list; ES 2.0 and 3.0 caps both work this way.
		if (glesInfo.mGLES20CapsName.size() > 0) {
			for (int i = 0; i < glesInfo.mGLES20CapsName.size(); i++) {
				capsObject.put(StringUtil.formatStringKey(glesInfo.mGLES20CapsName.get(i)), glesInfo.mGLES20CapsValue.get(i));
			}
		}
		object.put("OpenGL-ES-2_0-Caps", capsObject);
		JSONObject caps30Object = new JSONObject();
		if (glesInfo.mGLES30CapsName.size() > 0) {
			for (int i = 0; i < glesInfo.mGLES30CapsName.size(); i++) {
				caps30Object.put(StringUtil.formatStringKey(glesInfo.mGLES30CapsName.get(i)), glesInfo.mGLES30CapsValue.get(i));
			}
		}
		object.put("OpenGL-ES-3_0-Caps", caps30Object);
		JSONObject caps31Object = new JSONObject();
		// ES 3.1 and 3.2 caps come from ESCaps, are keyed by display name rather than raw name,
		// and take the loop length from the values list.
		if (glesInfo.mGLES31Caps.values.size() > 0) {
			for (int i = 0; i < glesInfo.mGLES31Caps.values.size(); i++) {
				caps31Object.put(StringUtil.formatStringKey(glesInfo.mGLES31Caps.displayNames.get(i)), glesInfo.mGLES31Caps.values.get(i));
			}
		}
		object.put("OpenGL-ES-3_1-Caps", caps31Object);
		JSONObject caps32Object = new JSONObject();
		if (glesInfo.mGLES32Caps.values.size() > 0) {
			for (int i = 0; i < glesInfo.mGLES32Caps.values.size(); i++) {
				caps32Object.put(StringUtil.formatStringKey(glesInfo.mGLES32Caps.displayNames.get(i)), glesInfo.mGLES32Caps.values.get(i));
			}
		}
		object.put("OpenGL-ES-3_2-Caps", caps32Object);

		// Without EGL data the result has no "EGL" key at all, unlike the caps sections, which are
		// always present.
		if (glesInfo.mEGLAvailable) {
			JSONObject eglObject = new JSONObject();
			eglObject.put("Vendor", glesInfo.mEGLVendor);
			eglObject.put("Version", glesInfo.mEGLVersion);
			JSONObject clientAPIsObject = new JSONObject();
			String[] clientAPIsArray = glesInfo.mEGLClientAPIs.split(" ");
			for (int i = 0; i < clientAPIsArray.length; i++) {
				clientAPIsObject.put(StringUtil.formatStringKey(clientAPIsArray[i]), true);
			}
			eglObject.put("ClientAPIs", clientAPIsObject);
			JSONObject eglExtensionsObject = new JSONObject();
			String[] eglExtensionsArray = glesInfo.mEGLExtensions.split(" ");
			for (int i = 0; i < eglExtensionsArray.length; i++) {
				eglExtensionsObject.put(StringUtil.formatStringKey(eglExtensionsArray[i]), true);
			}
			eglObject.put("Extensions", eglExtensionsObject);

			JSONObject eglConfObject = new JSONObject();
			for (int i = 0; i < glesInfo.mEGLConfigs.length; i++) {
				EGLConfigInfo configInfo = glesInfo.mEGLConfigs[i];
				// Only colour sizes and renderable type are reported; sizes 8,8,8,8 with type
				// "GLES, GLES2" give " R8 G8 B8 A8 GLES, GLES2", leading space included.
				String confStr = " R" + configInfo.redSize + " G" + configInfo.greenSize + " B" + configInfo.blueSize + " A" + configInfo.alphaSize + " " + configInfo.renderableType;
				// Keys come from the config ID, so two configs with the same ID leave only the
				// later one.
				eglConfObject.put(StringUtil.formatStringKey("ConfigNo." + configInfo.id), confStr);
			}
			eglObject.put("Configurations", eglConfObject);
			object.put("EGL", eglObject);
		}
		return object;
	}
}
