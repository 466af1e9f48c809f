/*
 * Describes a volume filter holding one gain factor.
 */
package com.taobao.taopai.media.ff.lavfi;

import java.util.ArrayList;

import unnamed.FilterNode;

public class AudioVolume extends FilterNode {
	public static final String NAME = "volume";

	public float volume;

	public AudioVolume() {
		super(NAME);
	}

	@Override
	public Object[] getArguments() {
		final ArrayList<Object> a = new ArrayList<>();
		// Always emitted, so an unset volume is written as "volume=0.0".
		a.add("volume");
		a.add(volume);
		return a.toArray();
	}

	/**
	 * Set volume adjust factor.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
	}
}
