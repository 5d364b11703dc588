/*
 * Declares a native method that takes a property name and returns a string.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

public class NativeDeviceCapasHandler {
    public static native String getSystemProperties(String propName);
}
