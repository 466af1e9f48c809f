/*
 * Sets alignment on the selected paragraphs and rebuilds alignment spans for every paragraph in
 * one pass. For each paragraph it collects the existing alignment spans and hands them to the
 * processor. It then queues a new AlignmentSpan carrying the given value if the paragraph is
 * selected, or the first existing value otherwise. Finally the processor writes all of its queued
 * state to the editable.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Editable;
import android.text.Layout;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AlignmentSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectContent;

public class AlignmentEffect extends ParagraphEffect<Layout.Alignment, AlignmentSpan> {

    /**
     * Shared across calls and cleared at the start of each one, so queued spans belong only to the
     * current pass.
     */
    public ParagraphSpanProcessor<Layout.Alignment> processor = new ParagraphSpanProcessor<>();

    @Override
    public void applyToSelection(RichEditText richEditText, Selection selection, Layout.Alignment value) {
        Editable editable = richEditText.getText();
        processor.clear();

        ArrayList<Paragraph> paragraphs = richEditText.getParagraphs();
        for (int i = 0, size = paragraphs.size(); i < size; i++) {
            Paragraph paragraph = paragraphs.get(i);
            List<EffectContent<Layout.Alignment>> effectContents = this.collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);
            processor.addSpans(effectContents, paragraph);
            Layout.Alignment alignment = null;
            boolean isEmpty = effectContents.isEmpty();
            // A selected paragraph takes the new value, an unselected one keeps its first existing
            // value, and a paragraph with neither gets no new span.
            if (paragraph.isSelected(selection)) {
                alignment = value;
            } else if (!isEmpty) {
                alignment = effectContents.get(0).getValue();
            }

            if (alignment != null) {
                // Text direction is worked out per paragraph range, so mixed-direction text is
                // aligned paragraph by paragraph.
                boolean isRTL = Helper.isRtl(editable, paragraph.start(), paragraph.end());
                AlignmentSpan alignmentSpan = new AlignmentSpan(alignment, isRTL);
                processor.addSpan(alignmentSpan, paragraph);
            }
        }

        processor.applySpans(editable);
    }

}
