package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable run drawn in its own colour, without underline (the @-mentions and links of the
 * rich text views and the editor's mention spans). A click goes to onViewClick.
 */
public abstract class BaseListItem2 extends ClickableSpan {

    public final int textColor;
    /** Drawn behind the run when not 0 (every caller passes 0). */
    public final int backgroundColor;

    public BaseListItem2(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onClick(View widget) {
        onViewClick(widget);
    }

    public abstract void onViewClick(View view);

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        paint.setUnderlineText(false);
        if (backgroundColor != 0) {
            paint.bgColor = backgroundColor;
        }
    }
}
