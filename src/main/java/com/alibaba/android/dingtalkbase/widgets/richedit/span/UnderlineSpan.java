/*
 * Underline span whose isUnderline and getValue always return true, since having the span means
 * the text is underlined.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class UnderlineSpan extends android.text.style.UnderlineSpan implements EffectContent<Boolean> {

    public Boolean isUnderline() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
