package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable run of text drawn in one colour (EllipsizedAutoTranslateTextView's action text); the
 * creator supplies onClick. GUESS: drawn without the link underline, as an action label.
 */
public abstract class ClickableTextSpan extends ClickableSpan {
    public final int color;

    public ClickableTextSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
