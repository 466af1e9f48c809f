/*
 * Applies a RichTypeface to text by wrapping it in a TypefaceSpan through SpanEffect.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.TypefaceSpan;

import unnamed.EffectContent;
import unnamed.SpanEffect;
import unnamed.RichTypeface;

public class TypefaceEffect extends SpanEffect<RichTypeface, TypefaceSpan> {

	public TypefaceEffect() {
		super(0);
	}

	@Override
	public EffectContent<RichTypeface> createSpan(RichTypeface value) {
		// A null typeface yields no span at all, so callers of createSpan must handle null.
		if (value == null) {
            return null;
        }
        return new TypefaceSpan(value);

	}
}
