/*
 * Italic style span: StyleSpan applies Typeface.ITALIC, and isItalic and getValue always return
 * true because the span's presence marks the text as italic.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import unnamed.EffectContent;

public class ItalicSpan extends StyleSpan implements EffectContent<Boolean> {

    public ItalicSpan() {
        super(Typeface.ITALIC);
    }

    public Boolean isItalic() {
        return true;
    }

    @Override
    public Boolean getValue() {
        return true;
    }
}
