/*
 * Static native hooks that report whether Vulkan is supported and return its instance layers, its
 * instance and device extensions, and a JSON export, all as strings.
 */
package com.obbedex.common.devicecaps.devicecapability.vulkan;

public class NativeVulkanHandler {

    public static native  boolean isVulkanSupport();

    public static native  String getInstanceLayer();

    public static native String getInstanceExtension();

    public static native String getDeviceExtension();

    public static native String exportJson();
}
