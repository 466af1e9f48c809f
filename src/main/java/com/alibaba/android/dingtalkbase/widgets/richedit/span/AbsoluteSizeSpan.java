/*
 * Text-size span that reports its size through EffectContent. getValue returns the constructor's
 * int, which the platform class treats as pixels; the second int is ignored.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class AbsoluteSizeSpan extends android.text.style.AbsoluteSizeSpan implements EffectContent<Integer> {

    public AbsoluteSizeSpan(int i) {
        super(i);
    }

    @Override
    public Integer getValue() {
        return super.getSize();
    }

    public AbsoluteSizeSpan(int i, int unused) {
        super(i);
    }
}
