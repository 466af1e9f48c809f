/*
 * Paragraph alignment span that mirrors the alignment for right-to-left text while still reporting
 * the caller's logical alignment.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.text.Layout;

import java.util.HashMap;
import java.util.Map;

import unnamed.Copyable;
import unnamed.EffectContent;

public class AlignmentSpan extends android.text.style.AlignmentSpan.Standard implements EffectContent<Layout.Alignment>, Copyable<Layout.Alignment> {

    /**
     * Each alignment maps to its mirror, and the table is its own inverse, so two lookups return
     * the starting value.
     */
    public static Map<Layout.Alignment, Layout.Alignment> mirroredAlignments;

    static {
        mirroredAlignments = new HashMap<>();
        mirroredAlignments.put(Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_CENTER);
        mirroredAlignments.put(Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE);
        mirroredAlignments.put(Layout.Alignment.ALIGN_OPPOSITE, Layout.Alignment.ALIGN_NORMAL);
    }

    public boolean rtl;

    public AlignmentSpan(Layout.Alignment align, boolean rtl) {
        // With rtl true, ALIGN_NORMAL is stored as ALIGN_OPPOSITE for layout, and getValue maps it
        // back.
        super(rtl ? mirroredAlignments.get(align) : align);
        this.rtl = rtl;
    }

    @Override
    public Layout.Alignment getValue() {
        Layout.Alignment alignment = super.getAlignment();
        if (this.rtl) {
            return mirroredAlignments.get(alignment);
        }
        return alignment;
    }

    @Override
    public AlignmentSpan copy() {
        // Passing the logical value with rtl lets the constructor mirror it again, so the copy
        // stores the same alignment.
        return new AlignmentSpan(getValue(), this.rtl);
    }
}
