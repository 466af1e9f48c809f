/*
 * Recomputes indentation for every paragraph in one pass. Each paragraph starts from the value of
 * its first exact indentation span, and selected paragraphs add the requested amount. A positive
 * total becomes a level and a margin. All spans are gathered in spanProcessor and written together
 * by applySpans.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Editable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.IndentationSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ClampedInt;
import unnamed.EffectContent;

public class IndentationEffect extends ParagraphEffect<Integer, IndentationSpan> {

    public static final float INDENT_STEP_DP = 15.0f;
    /**
     * 缩进单位，为0时取首次传入的缩进量
     **/
    public Integer indentUnit = 0;

    public ParagraphSpanProcessor<Integer> spanProcessor = new ParagraphSpanProcessor();

    @Override
    public void applyToSelection(RichEditText richEditText, Selection selection, Integer indentation) {

        Editable text = richEditText.getText();

        // The processor is a field reused across calls, so it is emptied first.
        spanProcessor.clear();

        // The unit is fixed by the size of the first non-zero value and kept for the object's
        // life. Effects.INDENTATION is shared, so every editor uses that unit.
        if (indentUnit == 0) {
            indentUnit = indentation != null ? Math.abs(indentation) : 0;
        }
        // With no unit set yet, a null or zero request does nothing.
        if (indentUnit == 0) {
            return;
        }

        ArrayList<Paragraph> paragraphs = richEditText.getParagraphs();
        int i = 0;
        for (int size = paragraphs.size(); i < size; ++i) {
            Paragraph paragraph = paragraphs.get(i);

            // Collect existing indentation spans
            List<EffectContent<Integer>> existingSpans = collectSpans(text, paragraph, SpanCollectMode.EXACT);
            spanProcessor.addSpans(existingSpans, paragraph);
            int existingIndentation = 0;
            Iterator<EffectContent<Integer>> iterator = existingSpans.iterator();
            // Only the first collected span's value counts toward the total; any further spans on
            // the paragraph are not added.
            if (iterator.hasNext()) {
                EffectContent<Integer> specifiedValueSortedByInsertionOrder = iterator.next();
                existingIndentation = specifiedValueSortedByInsertionOrder.getValue();
            }

            // Calculate new indentation
            indentation = indentation != null ? indentation : 0;
            int paragraphIndentation = existingIndentation + (paragraph.isSelected(selection) ? indentation : 0);

            // A total of zero or less adds no new span for the paragraph.
            if (paragraphIndentation > 0) {

                // Example: unit 15 and total 30 give level 3 and, if the clamp keeps that level,
                // margin 30. The IndentationSpan receives the unclamped level but the margin
                // computed from the clamped one.
                int paragraphIndentLevel = paragraphIndentation / indentUnit + 1;
                // True only for an empty last paragraph that is not also the first.
                boolean zeroWidth = paragraph.isEmpty() && !paragraph.isFirst() && paragraph.isLast();
                ClampedInt clampedLevel = new ClampedInt(paragraphIndentLevel, zeroWidth);
                spanProcessor.addSpan(clampedLevel, paragraph);

                int margin = (clampedLevel.value - 1) * indentUnit;

                IndentationSpan clampSpan = new IndentationSpan(paragraphIndentLevel, margin, paragraph.isEmpty(), paragraph.isFirst(), paragraph.isLast());
                spanProcessor.addSpan(clampSpan, paragraph);
            }
        }

        spanProcessor.applySpans(text);
    }
}
