/*
 * Foreground-colour span whose getValue returns the constructor's colour int; the second
 * constructor ignores its extra int.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class ForegroundColorSpan extends android.text.style.ForegroundColorSpan implements EffectContent<Integer> {

    public ForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return super.getForegroundColor();
    }

    public ForegroundColorSpan(int color, int unused) {
        super(color);
    }
}
