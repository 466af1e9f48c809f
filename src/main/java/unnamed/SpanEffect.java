/*
 * Applies a value to the current selection of a RichEditText as spans. applyValue removes every
 * span the collector finds in the selection and re-adds the parts that stick out past it. It then
 * covers the selection with one span for the new value. Subclasses supply createSpan, and this
 * class fixes the collector and selection types.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Effect based on Spans
 */
public abstract class SpanEffect<V, C extends EffectContent<V>> extends Effect<V, C> {

    public SpanEffect() {
    }

    public SpanEffect(int i) {
    }

    /**
     * May return null; applyValue then adds no span for the new value.
     */
    public abstract EffectContent<V> createSpan(V value);

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect
    public final SpanCollector<V> createCollector(Class<? extends EffectContent<V>> clazz) {
        return new SpanCollector3<>(clazz, 0);
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect
    public final Selection getSelection(RichEditText richEditText) {
        return new Selection(richEditText);
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect
    public void applyValue(RichEditText richEditText, V v) {
        Selection selection = new Selection(richEditText);
        // At an empty cursor the span is inclusive at both ends, so text typed there takes the value.
        int i = selection.isEmpty() ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
        Editable text = richEditText.getText();
        // Every span gathered in SPAN_FLAGS mode is removed below, whether or not its value
        // matches.
        Iterator<EffectContent<V>> it = ((ArrayList<EffectContent<V>>) (ArrayList) collectSpans(text, selection, SpanCollectMode.SPAN_FLAGS)).iterator();
        while (it.hasNext()) {
            EffectContent<V> next = it.next();
            boolean zEquals = next.getValue().equals(v);
            int spanStart = text.getSpanStart(next);
            // For the part before the selection, a span with the same value passes the gap to
            // selection.offset and switches the flag to exclusive-inclusive, while a span with
            // another value has that part re-added as a new span. For example, with an old span at
            // 2–10 and a selection of 5–8, the same value gives offset(3, 0) and another value
            // keeps 2–5.
            if (spanStart < selection.start()) {
                if (zEquals) {
                    selection.offset(selection.start() - spanStart, 0);
                    i = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                } else {
                    text.setSpan(createSpan(next.getValue()), spanStart, selection.start(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            int spanEnd = text.getSpanEnd(next);
            // The part after the selection works the same way: with an old span at 2–10 and a
            // selection of 5–8, the same value gives offset(0, 2) and another value re-adds 8–10.
            if (spanEnd > selection.end()) {
                if (zEquals) {
                    selection.offset(0, spanEnd - selection.end());
                } else {
                    text.setSpan(createSpan(next.getValue()), selection.end(), spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            text.removeSpan(next);
        }
        // A null value only clears the collected spans.
        if (v != null) {
            EffectContent<V> spanCreateSpan = createSpan(v);
            if (spanCreateSpan != null) {
                text.setSpan(spanCreateSpan, selection.start(), selection.end(), i);
            }
        }
    }
}
