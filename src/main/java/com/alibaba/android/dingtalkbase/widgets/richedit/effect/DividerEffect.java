/*
 * Inserts a divider into the rich editor as a divider character plus a newline, with a DividerSpan
 * on the character. applyValue makes sure the divider starts its own line and inserts it at a
 * caret or over a selection. It wraps these edits between beginEdit and endEdit and then notifies
 * listeners. createSpan supplies a style with 8-unit top and bottom margins when none is given;
 * applySpan attaches such a default span at one index.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerStyle;

import unnamed.DividerSpan;
import unnamed.EffectContent;
import unnamed.SpanEffect;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class DividerEffect extends SpanEffect<DividerStyle, DividerSpan> {
    @NonNull
    public static final String dividerText = '\u2500' + "\n";
    @NonNull
    public static final Companion companion = new Companion(0);

    public DividerEffect() {
        super(0);
    }

    @Override
    public void applyValue(@Nullable RichEditText richEditText, @Nullable DividerStyle value) {
        if (richEditText != null) {
            int start = richEditText.getSelectionStart();
            int end = richEditText.getSelectionEnd();
            Editable editable = richEditText.getText();
            if (editable != null) {
                Layout layout = richEditText.getLayout();
                // True when the caret is not at the start of its line. A caret at 5 on a line
                // starting at 0 gets a newline first, so start and end both move to 6.
                boolean needNewLine = start != layout.getLineStart(layout.getLineForOffset(start));
                richEditText.beginEdit();
                if (needNewLine) {
                    // break the line at the caret so the divider starts its own line
                    editable.insert(start, (CharSequence)"\n");
                    ++start;
                    ++end;
                }

                boolean createNewParagraph = true;
                // A caret inserts the divider; a non-empty selection is replaced by it.
                if (start != end) {
                    createNewParagraph = false;
                }

                if (createNewParagraph) {
                    editable.insert(start, (CharSequence)dividerText);
                } else {
                    editable.replace(start, end, (CharSequence)dividerText);
                }

                DividerSpan span = (DividerSpan)this.createSpan(value);
                // The span takes the view's width at the moment of insertion.
                span.width = richEditText.getWidth();
                // Covers only the divider character at [start, start+1); the trailing newline
                // stays unspanned.
                editable.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                richEditText.endEdit();
                richEditText.notifyTextChanged();
            }
        }

    }

    @Override
    @NonNull
    public EffectContent<DividerStyle> createSpan(@Nullable DividerStyle value) {
        DividerStyle style = value;
        // A null style becomes a fresh style with 8-unit top and bottom margins.
        if (value == null) {
            style = new DividerStyle();
            style.setMarginTop((float)8);
            style.setMarginBottom((float)8);
        }

        return (EffectContent)(new DividerSpan(style));
    }

    public final void applySpan(@NonNull Spannable spannable, int index) {
        // getClass() forces a NullPointerException when spannable is null.
        spannable.getClass();
        DividerStyle style = null;
        spannable.setSpan(this.createSpan(style), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
