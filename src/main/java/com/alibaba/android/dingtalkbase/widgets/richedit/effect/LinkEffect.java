/*
 * Attaches a clickable link value to the current selection as one span, first removing link spans
 * collected there; a null value only removes links.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.List;

import unnamed.EffectContent;
import unnamed.SpanEffect;
import unnamed.ValueClickableSpan;

public class LinkEffect extends SpanEffect<String, ValueClickableSpan> {

	public LinkEffect() {
		super(0);
	}

	@Override
	public void applyValue(RichEditText editor, String value) {
		Selection selection = new Selection(editor);
		Spannable sp = editor.getText();
		if (value == null) {
			// A null value collects over selection.offset(1, 1) rather than the bare selection,
			// and returns after removal without setting a new span.
			List<EffectContent<String>> linkSpans = collectSpans(sp, selection.offset(1, 1), SpanCollectMode.EXACT);
			for (EffectContent<String> span : linkSpans) {
				sp.removeSpan(span);
			}
			return;
		}
		// Old links collected in the selection are removed first, so the new link does not stack
		// on top of them.
		List<EffectContent<String>> links = collectSpans(sp, selection, SpanCollectMode.EXACT);
		for (EffectContent<String> link : links) {
			sp.removeSpan(link);
		}
		EffectContent<String> linkSpan = createSpan(value);
		// EXCLUSIVE_EXCLUSIVE means text typed at either edge of the selection does not join the
		// link.
		sp.setSpan(linkSpan, selection.start(), selection.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public EffectContent<String> createSpan(String value) {
		return new ValueClickableSpan(value);
	}
}
