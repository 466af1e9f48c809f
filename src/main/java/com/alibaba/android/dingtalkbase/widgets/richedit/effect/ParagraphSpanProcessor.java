/*
 * Queues span changes per paragraph and replays them onto a Spannable in applySpans. Each entry
 * either sets a span over its paragraph, with flags chosen by where the paragraph sits, or removes
 * a span; on removal, the part of the span lying before the paragraph is kept as a copy. Entries
 * live in a CopyOnWriteArrayList, so applySpans iterates a snapshot and does not see entries added
 * during it. applySpans does not clear the queue; clear does that.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Copyable;
import unnamed.EffectContent;

public class ParagraphSpanProcessor<V> {
    public static final String TAG = "ParagraphSpanProcessor";

    public final CopyOnWriteArrayList<ParagraphSpanEntry<V>> entries = new CopyOnWriteArrayList<>();

    public void addSpan(Copyable<V> span, Paragraph paragraph) {
        // Entries from addSpan are set over the paragraph, not removed.
        entries.add(new ParagraphSpanEntry<>(span, paragraph,false));
    }

    public void clear() {
        entries.clear();
    }

    public void applySpans(Spannable sp) {
        for (ParagraphSpanEntry<V> entry : entries) {
            Copyable<V> span = entry.span;
            int start = entry.paragraph.start();
            if (entry.remove) {
                // Example: a span on 5..30 removed for a paragraph starting at 12 leaves a copy on
                // 5..12; if the span starts at or after 12, or is not attached (-1), no copy is
                // made.
                int oldStart = sp.getSpanStart(span);
                if (oldStart > -1 && oldStart < start) {
                    // EXCLUSIVE_INCLUSIVE lets text typed at the cut end extend the kept copy.
                    sp.setSpan(span.copy(), oldStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                sp.removeSpan(span);
            } else {
                Paragraph p = entry.paragraph;
                int end = p.end();
                int flag;
                // An empty last paragraph or a sole paragraph gets INCLUSIVE_INCLUSIVE so typed
                // text takes the span; a paragraph with one after it gets EXCLUSIVE_EXCLUSIVE; the
                // last of several gets EXCLUSIVE_INCLUSIVE so appended text extends it.
                if (p.isLast() && p.isEmpty()) {  // a empty paragraph at end of a spannable
                    flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
                } else if (p.isLast() && p.isFirst()) {
                    flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
                } else if (!p.isLast()) {
                    flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                } else {
                    flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                }
                sp.setSpan(span, start, end, flag);
            }
        }
    }

    public void addRemovableSpan(EffectContent<V> span, Paragraph paragraph) {
        // Spans that are not Copyable are skipped without notice, since removal may call
        // span.copy().
        if (span instanceof Copyable) {
            entries.add(new ParagraphSpanEntry<>((Copyable) span, paragraph, true));
        }
    }


    public void addSpans(List<EffectContent<V>> spans, Paragraph paragraph) {
        for (EffectContent<V> span : spans) {
            addRemovableSpan(span, paragraph);
        }
    }

    // span and paragraph, and flag indicate removing
    public static class ParagraphSpanEntry<V> {
        public final Copyable<V> span;
        public final Paragraph paragraph;
        /**
         * True makes applySpans remove span from the paragraph start onward; false makes it set
         * span over the paragraph.
         */
        public final boolean remove;

        public ParagraphSpanEntry(Copyable<V> span, Paragraph paragraph, boolean remove) {
            this.span = span;
            this.paragraph = paragraph;
            this.remove = remove;
        }
    }

}
