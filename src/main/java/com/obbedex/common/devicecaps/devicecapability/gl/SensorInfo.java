/*
 * Plain holder for a sensor's name, maximum range and resolution.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

class SensorInfo {
	public String mName;
	public float mMaxRange;
	public float mResolution;
}
