/*
 * Receives the collected GL info JSON, or null when collection failed.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import org.json.JSONObject;

public interface GLESInfoTaskListener {
    void applyCallback(JSONObject json);
}
