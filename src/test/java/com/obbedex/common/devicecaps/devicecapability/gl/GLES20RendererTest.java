/*
 * Checks that a capability added to GLESInfo's ES 3.2 list shows up in getGLInfo's output under
 * "OpenGL-ES-3_2-Caps", keyed by its readable label, with its value kept as a string.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLES20RendererTest {

    @Test
    public void es32CapsAreReportedByTheirOwnList() throws Exception {
        GLESInfo info = new GLESInfo();
        info.mGLES32Caps.add("GL_MAX_TEXTURE_BUFFER_SIZE", "Max texture buffer size", "65536");
        JSONObject json = GLES20Renderer.getGLInfo(info);
        assertEquals("65536", json.getJSONObject("OpenGL-ES-3_2-Caps").getString("Max texture buffer size"));
    }
}
