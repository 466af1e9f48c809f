/*
 * Base for rich-text effects that keep their value in spans of an editable text. Subclasses supply
 * the selection to act on, how to apply a value, and a span collector. collectSpans builds the
 * collector on first use from the span class named in the subclass's generic superclass and caches
 * it. Every query and the clearing step then go through it with a collect mode. applyAtCaret
 * re-applies the values found at a caret so they carry onto newly typed line breaks.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Editable;
import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.EffectContent;
import unnamed.SpanCollector;

public abstract class Effect<V, C extends EffectContent<V>> {

    /**
     * Null until the first collectSpans call, then reused for every later collection by this
     * instance.
     */
    public SpanCollector<V> collector;

    public final void clearSpans(RichEditText richEditText) {
        Editable editable = richEditText.getText();
        Selection selection = new Selection(richEditText);

        // A bare caret clears the effect over the whole text; otherwise only the subclass's
        // selection is cleared.
        if (selection.isEmpty()) {
            selection = new Selection(0, editable.length());
        } else {
            selection = this.getSelection(richEditText);
        }

        List<EffectContent<V>> contents = this.collectSpans(editable, selection, SpanCollectMode.EXACT);
        for (EffectContent<V> v : contents) {
            richEditText.getText().removeSpan(v);
        }
    }

    /**
     * 将当前生效的 API 作用到换行输入符上
     * 使用条件：
     * 1. inputBreakLines 允许
     * 2. selection 为 caret 状态（不是选区）
     */
    public void applyAtCaret(RichEditText richEditText) {
        if (!richEditText.isInputBreakLines()) {
            return;
        }

        Selection selection = this.getSelection(richEditText);
        if (!selection.isEmpty()) {
            return;
        }

        // A negative caret means there is no usable position, so nothing is applied.
        int caret = selection.end();
        if (caret < 0) {
            return;
        }

        Editable editable = richEditText.getText();
        selection = new Selection(caret, caret);
        List<EffectContent<V>> contents = this.collectSpans(editable, selection, SpanCollectMode.EXACT);

        if (contents.isEmpty()) {
            // 向前找
            if (caret == 0) {
                caret = caret + 1;
            } else {
                caret = caret - 1;
            }

            selection = new Selection(caret, caret);
            contents = this.collectSpans(richEditText.getText(), selection, SpanCollectMode.EXACT);
        }

        // Every value found is applied again through the subclass, in collection order.
        for (EffectContent<V> content: contents) {
            this.applyValue(richEditText, content.getValue());
        }
    }

    public abstract Selection getSelection(RichEditText richEditText);

    public abstract void applyValue(RichEditText richEditText, V v);

    public abstract SpanCollector<V> createCollector(Class<? extends EffectContent<V>> clazz);

    public final boolean isApplied(RichEditText richEditText) {
        Selection selection = this.getSelection(richEditText);
        List<EffectContent<V>> contents = this.collectSpans(richEditText.getText(), selection, SpanCollectMode.SPAN_FLAGS);
        return !contents.isEmpty();
    }

    public final boolean isAppliedExclusive(RichEditText richEditText) {
        Selection selection = this.getSelection(richEditText);
        List<EffectContent<V>> contents = this.collectSpans(richEditText.getText(), selection, SpanCollectMode.EXCLUSIVE);
        return !contents.isEmpty();
    }

    public final List<EffectContent<V>> collectSpans(Spannable spannable, Selection selection, SpanCollectMode mode) {
        SpanCollector<V> collector = this.collector;
        if (collector == null) {
            // the span class is the last type argument of the concrete effect's superclass
            Type type[] = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();

            // The concrete class's direct superclass must be parameterized, or the cast above
            // throws ClassCastException. For DividerEffect the last argument of
            // SpanEffect<DividerStyle, DividerSpan> is DividerSpan.
            Type clazz = type[type.length -1];
            collector = this.createCollector((Class) clazz);

            // Cached so the reflective lookup runs once per instance.
            this.collector = collector;
        }

        return collector.collect(spannable, selection, mode);
    }

    public final List<V> getValues(RichEditText richEditText) {
        // Values keep collection order, and repeated values are not merged.
        ArrayList<V> values = new ArrayList<>();
        Selection selection = this.getSelection(richEditText);

        for (EffectContent<V> spanced: this.collectSpans(richEditText.getText(), selection, SpanCollectMode.SPAN_FLAGS)) {
            values.add(spanced.getValue());
        }

        return values;
    }

    public final List<V> getExclusiveValues(RichEditText richEditText) {
        ArrayList<V> values = new ArrayList<>();
        Selection selection = this.getSelection(richEditText);

        for (EffectContent<V> spanned: this.collectSpans(richEditText.getText(), selection, SpanCollectMode.EXCLUSIVE)) {
            values.add(spanned.getValue());
        }

        return values;

    }
}
