/*
 * Describes an anullsrc filter; a zero sample rate or channel layout is left out of its arguments.
 */
package com.taobao.taopai.media.ff.lavfi;

import java.util.ArrayList;

import unnamed.FilterNode;

public class AudioNullSource extends FilterNode {
	public int sampleRate;
	public int channelLayout;

	public AudioNullSource() {
		super("anullsrc");
	}

	@Override
	public Object[] getArguments() {
		final ArrayList<Object> a = new ArrayList<>();
		if (sampleRate != 0) {
			a.add("sample_rate");
			a.add(sampleRate);
		}
		if (channelLayout != 0) {
			a.add("channel_layout");
			a.add(channelLayout);
		}
		return a.toArray();
	}
}
