/*
 * Strikethrough span whose isStrikethrough and getValue always return true, since having the span
 * means the text is struck through.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class StrikethroughSpan extends android.text.style.StrikethroughSpan implements EffectContent<Boolean> {

    public Boolean isStrikethrough() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
