package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks a paragraph range with its paragraph style (body or a heading level) in the rich editor.
 * It draws nothing itself: the heading's size and bold come with their own spans.
 */
public class FontFamilySpan extends CharacterStyle implements EffectContent<FontFamily>, Copyable<FontFamily> {

    public final FontFamily fontFamily;

    public FontFamilySpan(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
    }

    @Override
    public FontFamily getValue() {
        return fontFamily;
    }

    @Override
    public Copyable<FontFamily> copy() {
        return new FontFamilySpan(fontFamily);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
