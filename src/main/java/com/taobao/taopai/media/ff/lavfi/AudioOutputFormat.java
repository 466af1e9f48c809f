/*
 * Describes an aformat filter listing allowed sample rates, formats and channel layouts;
 * getArguments omits null lists.
 */
package com.taobao.taopai.media.ff.lavfi;

import com.taobao.taopai.media.ff.AVSupport;

import java.util.ArrayList;

import unnamed.FilterNode;

public class AudioOutputFormat extends FilterNode {
	/**
	 * AVFilterGraphBuilder.audioOutputFormat fills these with one-element arrays when a value is
	 * given.
	 */
	public int[] sampleRates;
	public int[] sampleFormatIds;
	public String[] sampleFormatNames;

	public long[] channelLayoutIds;
	public String[] channelLayoutNames;

	public AudioOutputFormat() {
		super("aformat");
	}

	@Override
	public Object[] getArguments() {
		final ArrayList<Object> a = new ArrayList<>();
		if (null != sampleRates) {
			a.add("sample_rates");
			a.add(sampleRates);
		}
		if (null != sampleFormatIds) {
			// Numeric ids take priority over the name arrays and are turned into names by
			// AVSupport before being written.
			final String[] formatNames = AVSupport.sampleFormatNames(sampleFormatIds);
			a.add("sample_fmts");
			a.add(formatNames);
		} else if (null != sampleFormatNames) {
			a.add("sample_fmts");
			a.add(sampleFormatNames);
		}
		if (null != channelLayoutIds) {
			final String[] layoutNames = AVSupport.channelLayoutNames(channelLayoutIds);
			a.add("channel_layouts");
			a.add(layoutNames);
		} else if (null != channelLayoutNames) {
			a.add("channel_layouts");
			a.add(channelLayoutNames);
		}
		return a.toArray();
	}
}
