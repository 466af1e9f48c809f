/*
 * Describes an abuffer filter whose audio format fields become its arguments; fastjson maps the
 * annotated fields by the names given.
 */
package com.taobao.taopai.media.ff.lavfi;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;

import unnamed.FilterNode;

@JSONType(typeName = AudioBufferSource.NAME)
public class AudioBufferSource extends FilterNode {
	public static final String NAME = "abuffer";

	@JSONField(name = "sample_rate")
	public int sampleRate;

	@JSONField(name = "sample_fmt")
	public String sampleFormat;
	/**
	 * -1 marks the id as unset, so getArguments falls back to the sampleFormat string.
	 */
	public int sampleFormatId = -1;

	@JSONField(name = "channels")
	public int channels;

	@JSONField(name = "channel_layout")
	public String channelLayout;
	public long channelLayoutId;

	public AudioBufferSource() {
		super(NAME);
	}

	@Override
	public Object[] getArguments() {
		// Zero rate, zero channels and a 0L layout id count as unset and are omitted; ids win over
		// strings, so sampleFormatId 1 with sampleFormat also set emits "sample_fmt=1".
		final ArrayList<Object> a = new ArrayList<>();
		if (sampleRate != 0) {
			a.add("sample_rate");
			a.add(sampleRate);
		}
		if (-1 != sampleFormatId) {
			a.add("sample_fmt");
			a.add(sampleFormatId);
		} else if (null != sampleFormat) {
			a.add("sample_fmt");
			a.add(sampleFormat);
		}
		if (channels != 0) {
			a.add("channels");
			a.add(channels);
		}
		if (0L != channelLayoutId) {
			a.add("channel_layout");
			a.add(channelLayoutId);
		} else if (null != channelLayout) {
			a.add("channel_layout");
			a.add(channelLayout);
		}
		return a.toArray();
	}
}
