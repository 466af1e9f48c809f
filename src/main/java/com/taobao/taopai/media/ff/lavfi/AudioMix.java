/*
 * Describes an amix filter with an optional duration mode and per-input weights.
 */
package com.taobao.taopai.media.ff.lavfi;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FilterNode;

public class AudioMix extends FilterNode {
	static public String DURATION_SHORTEST = "shortest";
	static public String DURATION_LONGEST = "longest";
	static public String DURATION_FIRST = "first";

	public String duration;
	public final HashMap<FilterNode, Float> weights = new HashMap<>();

	public AudioMix() {
		super("amix");
	}

	@Override
	public Object[] getArguments() {
		final ArrayList<Object> a = new ArrayList<>();
		a.add("inputs");
		// link(source, mix) adds source to mix.outputs, so this counts the inputs being mixed.
		a.add(this.outputs.size());
		if (null != duration) {
			a.add("duration");
			a.add(duration);
		}
		if (!weights.isEmpty()) {
			// Weights follow the order of outputs, and an input without a weight gets 0: two
			// inputs with only the first set to 0.8 give "weights=0.8 0.0 ".
			final int N = this.outputs.size();
			final float[] w = new float[N];
			for (int i = 0; i < N; ++i) {
				final FilterNode output = this.outputs.get(i);
				if (weights.containsKey(output)) {
					w[i] = weights.get(output);
				} else {
					w[i] = 0.0f;
				}
			}
			a.add("weights");
			a.add(w);
		}
		return a.toArray();
	}

	/**
	 * Set a weight for an output node.
	 */
	public void setWeight(FilterNode node, float weight) {
		weights.put(node, weight);
	}
}
