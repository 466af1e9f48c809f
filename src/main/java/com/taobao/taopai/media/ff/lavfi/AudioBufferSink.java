/*
 * Describes an abuffersink filter whose optional accepted rates, formats, channel counts and
 * layouts become its arguments; fastjson maps the annotated fields by the names given.
 */
package com.taobao.taopai.media.ff.lavfi;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;

import unnamed.FilterNode;

@JSONType(typeName = AudioBufferSink.NAME)
public class AudioBufferSink extends FilterNode {
	public static final String NAME = "abuffersink";

	@JSONField(name = "sample_rates")
	public int[] sampleRates;

	@JSONField(name = "sample_fmts")
	public String[] sampleFormats;
	public int[] sampleFormatIds;

	@JSONField(name = "channel_counts")
	public int[] channelCounts;

	@JSONField(name = "channel_layouts")
	public String[] channelLayouts;
	public long[] channelLayoutIds;

	public AudioBufferSink() {
		super(NAME);
	}

	@Override
	public Object[] getArguments() {
		// Null fields are omitted, and for format and layout a numeric id array wins over the
		// string array; describe writes each array space-separated.
		final ArrayList<Object> a = new ArrayList<>();
		if (null != sampleRates) {
			a.add("sample_rate");
			a.add(sampleRates);
		}
		if (null != sampleFormatIds) {
			a.add("sample_fmt");
			a.add(sampleFormatIds);
		} else if (null != sampleFormats) {
			a.add("sample_fmt");
			a.add(sampleFormats);
		}
		if (null != channelCounts) {
			a.add("channels");
			a.add(channelCounts);
		}
		if (null != channelLayoutIds) {
			a.add("channel_layout");
			a.add(channelLayoutIds);
		} else if (null != channelLayouts) {
			a.add("channel_layout");
			a.add(channelLayouts);
		}
		return a.toArray();
	}
}
