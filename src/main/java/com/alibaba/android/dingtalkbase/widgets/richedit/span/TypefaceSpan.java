/*
 * Applies a RichTypeface to the text paint for both drawing and measuring, so measured widths
 * match the drawn text.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import unnamed.EffectContent;
import unnamed.RichTypeface;

public class TypefaceSpan extends android.text.style.TypefaceSpan implements EffectContent<RichTypeface> {

    public final RichTypeface font;

    public TypefaceSpan(RichTypeface font) {
        // The family name passed up is empty because both update methods below set the typeface
        // directly.
        super("");
        this.font = font;
    }

    /*
     * Fakes the bold/italic styles of the current typeface that the new one lacks.
     */
    public final void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // These are the style bits the paint had that the new typeface lacks; old BOLD_ITALIC (3)
        // with a NORMAL typeface gives 3, so both are faked.
        int fakeStyle = (~tf.getStyle()) & oldStyle;
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    @Override
    public RichTypeface getValue() {
        return this.font;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.font.getTypeface());
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.font.getTypeface());
    }
}
