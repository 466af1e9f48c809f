package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded background behind a run of text (a highlighted link, a mention of the current user).
 * It draws nothing itself: SpanRenderer paints it from the text's layout, with the whole-shape
 * drawable on one line and the start/middle/end drawables when the run wraps.
 * The constructor's order (colour, corner radius, vertical and horizontal padding) is a GUESS
 * from its two callers' values.
 */
public class StyledSpan {
    /** The background spans the whole line height. */
    public static final int MODE_LINE = 0;
    /** The background hugs the text: at least the text size high, kept on the line's bottom. */
    public static final int MODE_TEXT = 1;

    public final int backgroundColor;
    public final int cornerRadius;
    public final int verticalPadding;
    public final int horizontalPadding;
    public int mode = MODE_LINE;

    public StyledSpan(int backgroundColor, int cornerRadius, int verticalPadding, int horizontalPadding) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Spans of a higher priority are painted first, under the others. */
    public int getPriority() {
        return 0;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    /** The background's least height for a text of size {@code textSize}; 0 leaves the line's. */
    public float getMinHeight(float textSize) {
        return mode == MODE_TEXT ? textSize : 0f;
    }

    public Drawable getDrawable() {
        return shape(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    public Drawable getStartDrawable() {
        return shape(cornerRadius, 0, 0, cornerRadius);
    }

    public Drawable getMiddleDrawable() {
        return shape(0, 0, 0, 0);
    }

    public Drawable getEndDrawable() {
        return shape(0, cornerRadius, cornerRadius, 0);
    }

    private Drawable shape(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
