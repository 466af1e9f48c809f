/*
 * Leading-margin span whose indent can be switched off for a paragraph while it still reports its
 * configured width.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.text.style.LeadingMarginSpan;

import unnamed.Copyable;
import unnamed.EffectContent;

public class IndentationSpan extends LeadingMarginSpan.Standard implements EffectContent<Integer>, Copyable<Integer> {

    public final int margin;
    public final int start;
    public final boolean suppressMargin;

    public IndentationSpan(int start, int margin, boolean first, boolean resultEndWithNewLine, boolean isListItem) {
        super(margin);
        this.start = start;
        this.margin = margin;
        // For example, a first list item with no trailing newline gets true here, so a 40-pixel
        // margin renders as 0.
        this.suppressMargin = first && isListItem && !resultEndWithNewLine;
    }

    public IndentationSpan(int start, int margin, boolean suppressMargin) {
        super(margin);
        this.start = start;
        this.margin = margin;
        this.suppressMargin = suppressMargin;
    }

    @Override
    public IndentationSpan copy() {
        // This copies the already-derived suppressMargin, not the three flags it came from.
        return new IndentationSpan(this.start, this.margin, this.suppressMargin);
    }

    public int getStart() {
        return this.start;
    }

    @Override
    public Integer getValue() {
        return this.margin;
    }

    @Override
    public int getLeadingMargin(boolean isFirstPara) {
        // Only layout sees the zero; getValue still returns margin.
        return this.suppressMargin ? 0 : this.margin;
    }
}
