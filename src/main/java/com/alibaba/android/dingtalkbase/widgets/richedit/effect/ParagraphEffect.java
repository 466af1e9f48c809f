/*
 * Routes paragraph-level effects through the editor's paragraph range rather than the raw
 * selection. applyValue hands the paragraphs in the selection to the subclass's applyToSelection
 * and then calls Effects.resetParagraphEffects with this effect. processParagraph queues the spans
 * collected exactly on one paragraph into a ParagraphSpanProcessor as removal entries.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import unnamed.EffectContent;
import unnamed.SpanCollector;
import unnamed.SpanCollector2;

/**
 * Base class for effects that are applied to the paragraphs in the selection.
 * Subclasses implement {@link #applyToSelection}.
 */
public abstract class ParagraphEffect<V, C extends EffectContent<V>> extends Effect<V, C> {

	public abstract void applyToSelection(RichEditText editor, Selection selection, V value);

	@Override
	public final void applyValue(RichEditText editor, V value) {
		applyToSelection(editor, editor.getParagraphsInSelection(), value);
		// The reset runs only after applyToSelection has returned.
		Effects.resetParagraphEffects(editor, this);
	}

	@Override
	public final Selection getSelection(RichEditText editor) {
		return editor.getParagraphsInSelection();
	}

	@Override
	public final SpanCollector<V> createCollector(Class<? extends EffectContent<V>> clazz) {
		return new SpanCollector2<>(clazz, 0);
	}

	public void processParagraph(Spannable sp, Paragraph paragraph, ParagraphSpanProcessor<V> processor) {
		processor.addSpans(collectSpans(sp, paragraph, SpanCollectMode.EXACT), paragraph);
	}
}
