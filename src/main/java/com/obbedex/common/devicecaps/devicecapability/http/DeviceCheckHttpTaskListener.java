/*
 * Receives the trimmed response body, or null when the check failed.
 */
package com.obbedex.common.devicecaps.devicecapability.http;

public interface DeviceCheckHttpTaskListener {
    void onResponse(String response);
}
