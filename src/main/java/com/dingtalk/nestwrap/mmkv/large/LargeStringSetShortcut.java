/*
 * A large-value shortcut typed STRING_SET; getValue returns a new list holding exactly one
 * element, the base class's string value, on every call.
 */
package com.dingtalk.nestwrap.mmkv.large;

import java.util.ArrayList;

public class LargeStringSetShortcut extends LargeValueShortcut<ArrayList<String>> {
	public LargeStringSetShortcut(String mcKey, long location) {
		super(mcKey, location);
	}

	@Override
	public LargeValueType getType() {
		return LargeValueType.STRING_SET;
	}

	@Override
	public ArrayList<String> getValue() {
		ArrayList<String> set = new ArrayList<>();
		set.add(getStringValue());
		return set;
	}

	public LargeStringSetShortcut(String mcKey, long location, int extra) {
		super(mcKey, location);
	}
}
