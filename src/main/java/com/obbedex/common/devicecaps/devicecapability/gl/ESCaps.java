/*
 * Keeps three parallel lists of capability name, display name and value; add appends to all three,
 * so index i stays aligned.
 */
package com.obbedex.common.devicecaps.devicecapability.gl;

import java.util.ArrayList;
import java.util.List;

class ESCaps {
	public List<String> names = new ArrayList<String>();
	public List<String> displayNames = new ArrayList<String>();
	public List<String> values = new ArrayList<String>();

	public void add(String name, String displayName, String value) {
		names.add(name);
		displayNames.add(displayName);
		values.add(value);
	}
}
