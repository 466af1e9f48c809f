package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emotion (emoji image) inside text: an ImageSpan with the given vertical alignment. The
 * further ints are the width and height to draw it at, 0 keeping the drawable's own size; a tag
 * marks the span for those that look for it.
 */
public class EmotionImageSpan extends ImageSpan {

    private Object tag;

    public EmotionImageSpan(Drawable drawable, int verticalAlignment, int width) {
        this(drawable, verticalAlignment, width, 0);
    }

    public EmotionImageSpan(Drawable drawable, int verticalAlignment, int width, int height) {
        super(sized(drawable, width, height), verticalAlignment);
    }

    public EmotionImageSpan(Context context, int drawableRes, int verticalAlignment, int width) {
        this(context, drawableRes, verticalAlignment, width, 0);
    }

    public EmotionImageSpan(Context context, int drawableRes, int verticalAlignment, int width, int height) {
        super(sized(context.getResources().getDrawable(drawableRes, context.getTheme()), width, height), verticalAlignment);
    }

    private static Drawable sized(Drawable drawable, int width, int height) {
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return drawable;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
