/*
 * Collects audio filter nodes in an ordered list and renders them as one libavfilter graph
 * description. Factory methods create and fill a node, then register it through addNode, which
 * sets its index. link records connections between nodes, and describe walks the list in insertion
 * order, writing each filter's name, its arguments and pad labels built from linked indices.
 */
package com.taobao.taopai.media.ff.lavfi;

import android.media.MediaFormat;

import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.tixel.android.media.MediaFormatSupport;

import java.lang.reflect.Array;
import java.util.ArrayList;

import unnamed.FilterNode;
import android.annotation.Nullable;

public class AVFilterGraphBuilder {
	public final ArrayList<FilterNode> nodes = new ArrayList<>();
	/**
	 * When true, each filter is written as name@label, using the node's name or else its index.
	 */
	public boolean labelled;

	public AudioMix audioMix(@Nullable String duration) {
		AudioMix filter = new AudioMix();
		filter.duration = duration;
		return this.addNode(filter);
	}

	public AudioNullSource audioNullSource(int sampleRate, int channelLayout) {
		final AudioNullSource filter = new AudioNullSource();
		filter.sampleRate = sampleRate;
		filter.channelLayout = channelLayout;
		return this.addNode(filter);
	}

	/**
	 * A zero rate, a -1 format or a 0L layout leaves that field null, so aformat gets no argument
	 * for it.
	 */
	public AudioOutputFormat audioOutputFormat(int sampleRate, int sampleFormat, long channelLayout) {
		AudioOutputFormat filter = new AudioOutputFormat();
		if (sampleRate != 0) {
			filter.sampleRates = new int[]{sampleRate};
		}
		if (-1 != sampleFormat) {
			filter.sampleFormatIds = new int[]{sampleFormat};
		}
		if (0L != channelLayout) {
			filter.channelLayoutIds = new long[]{channelLayout};
		}
		return this.addNode(filter);
	}

	public AudioBufferSink audioBufferSink() {
		final AudioBufferSink filter = new AudioBufferSink();
		return this.addNode(filter);
	}

	public AudioBufferSource audioBufferSource(int sampleRate, int sampleFormatId, long channelLayoutId, int channels) {
		final AudioBufferSource filter = new AudioBufferSource();
		filter.sampleRate = sampleRate;
		filter.sampleFormatId = sampleFormatId;
		filter.channelLayoutId = channelLayoutId;
		filter.channels = channels;
		return this.addNode(filter);
	}

	/**
	 * Rate and channel count are read from the format keys; the ids passed on are derived through
	 * AVSupport.
	 */
	public AudioBufferSource audioBufferSourceFromFormat(MediaFormat format) {
		int pixelFormat = MediaFormatSupport.getSampleFormat(format);
		MediaFormatSupport.getChannelLayout(format);
		int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		return this.audioBufferSource(sampleRate, AVSupport.mapChannelLayout(pixelFormat), AVSupport.toChannelLayout(channelCount), channelCount);
	}

	public AudioVolume audioVolume(float volume) {
		final AudioVolume filter = new AudioVolume();
		filter.volume = volume;
		return addNode(filter);
	}

	/**
	 * Every node must enter here so that each index is unique and equals its list position, which
	 * describe uses in pad labels.
	 */
	public <T extends FilterNode> T addNode(T node) {
		node.index = nodes.size();
		nodes.add(node);
		return node;
	}

	/**
	 * After link(a, b), the label P<a>_<b> is written after a and before b, so a's output feeds b:
	 * linking indices 0 and 1 gives "...[P0_1],[P0_1]volume=...".
	 */
	public void link(FilterNode node1, FilterNode node2) {
		node1.addInput(node2);
		node2.addOutput(node1);
	}

	/**
	 * Builds the filter graph description string, with pads labelled "P<from>_<to>".
	 */
	public String describe() {
		StringBuilder b = null;
		for (final FilterNode node : nodes) {
			if (null == b) {
				b = new StringBuilder();
			} else {
				b.append(',');
			}
			for (final FilterNode source : node.outputs) {
				b.append("[P" + source.index + "_" + node.index + "]");
			}
			b.append(node.filterName);
			if (labelled) {
				b.append('@');
				if (null != node.name) {
					b.append(node.name);
				} else {
					b.append(node.index);
				}
			}
			b.append('=');
			final Object[] args = node.getArguments();
			if (null != args) {
				// Arguments alternate key and value; each array element is followed by a space and
				// every pair ends with a colon, e.g. "sample_rates=44100 :".
				for (int i = 0; i < args.length; i += 2) {
					final String key = (String) args[i];
					final Object values = args[i + 1];
					b.append(key);
					b.append('=');
					if (values.getClass().isArray()) {
						final int N = Array.getLength(values);
						for (int k = 0; k < N; ++k) {
							final Object value = Array.get(values, k);
							b.append(value);
							b.append(' ');
						}
					} else {
						b.append(values);
					}
					b.append(':');
				}
			}
			for (final FilterNode sink : node.inputs) {
				b.append("[P" + node.index + "_" + sink.index + "]");
			}
		}
		return b.toString();
	}

	public void setLabelled(boolean labelled) {
		this.labelled = labelled;
	}
}
