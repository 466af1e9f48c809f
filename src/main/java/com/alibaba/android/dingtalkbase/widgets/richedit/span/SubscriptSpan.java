/*
 * Subscript span whose isSubscript and getValue always return true, since having the span means
 * the text is subscript.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class SubscriptSpan extends android.text.style.SubscriptSpan implements EffectContent<Boolean> {

    public Boolean isSubscript() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
