/*
 * Bold style span: StyleSpan applies Typeface.BOLD, and isBold and getValue always return true
 * because the span's presence marks the text as bold.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import unnamed.EffectContent;

public class BoldSpan extends StyleSpan implements EffectContent<Boolean> {

    public BoldSpan() {
        super(Typeface.BOLD);
    }

    public Boolean isBold() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
