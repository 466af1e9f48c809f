/*
 * A large-value shortcut typed BYTES; its value is the base class's string value encoded as UTF-8,
 * so each call builds a new byte array.
 */
package com.dingtalk.nestwrap.mmkv.large;

import java.nio.charset.StandardCharsets;

public class LargeBytesShortcut extends LargeValueShortcut<byte[]> {
	public LargeBytesShortcut(String mcKey, long location) {
		super(mcKey, location);
	}

	@Override
	public LargeValueType getType() {
		return LargeValueType.BYTES;
	}

	@Override
	public byte[] getValue() {
		String strValue = getStringValue();
		return strValue.getBytes(StandardCharsets.UTF_8);
	}

	public LargeBytesShortcut(String mcKey, long location, int extra) {
		super(mcKey, location);
	}
}
