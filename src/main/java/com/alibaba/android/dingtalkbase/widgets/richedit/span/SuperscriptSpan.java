/*
 * Superscript span whose isSuperscript and getValue always return true, since having the span
 * means the text is superscript.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import unnamed.EffectContent;

public class SuperscriptSpan extends android.text.style.SuperscriptSpan implements EffectContent<Boolean> {

    public Boolean isSuperscript() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
