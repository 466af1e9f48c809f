/*
 * A large-value shortcut typed STRING that returns the base class's string value unchanged.
 */
package com.dingtalk.nestwrap.mmkv.large;

public class LargeStringShortcut extends LargeValueShortcut<String> {
	public LargeStringShortcut(String mcKey, long location) {
		super(mcKey, location);
	}

	@Override
	public LargeValueType getType() {
		return LargeValueType.STRING;
	}

	@Override
	public String getValue() {
		return getStringValue();
	}

	public LargeStringShortcut(String mcKey, long location, int extra) {
		super(mcKey, location);
	}
}
