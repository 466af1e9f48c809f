/*
 * Background-colour span whose getValue returns the same packed colour int given to the
 * constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class BackgroundColorSpan extends android.text.style.BackgroundColorSpan implements EffectContent<Integer> {

    public BackgroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return super.getBackgroundColor();
    }
}
