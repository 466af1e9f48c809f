/*
 * Draws the divider as a filled rectangle in place of its character. getSize reserves the width
 * and the height of both margins plus the line, and draw paints the line at the bottom of that
 * space, inset by the left and right margins.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerStyle;

/**
 * The rich editor's divider: replaces its one character with a horizontal line across the editor
 * (width, set when the divider is inserted), with the style's top/bottom margins around it.
 */
public class DividerSpan extends ReplacementSpan implements EffectContent<DividerStyle> {

    private static final float DEFAULT_HEIGHT = 1f;

    public final DividerStyle style;
    /**
     * Returned by getSize as the span's advance; until it is set it is 0 and the divider takes no
     * horizontal room.
     */
    public int width;

    public DividerSpan(DividerStyle style) {
        this.style = style;
    }

    @Override
    public DividerStyle getValue() {
        return style;
    }

    private static float valueOf(Float value, float fallback) {
        return value != null ? value : fallback;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Example: a top margin of 8, an unset height (1) and a bottom margin of 8 add up to
            // 17, so the line's ascent is -17 and its descent 0.
            int height = Math.round(valueOf(style.getMarginTop(), 0f) + valueOf(style.getDividerHeight(), DEFAULT_HEIGHT)
                    + valueOf(style.getMarginBottom(), 0f));
            fm.ascent = fm.top = -height;
            fm.descent = fm.bottom = 0;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float lineTop = bottom - valueOf(style.getMarginBottom(), 0f) - valueOf(style.getDividerHeight(), DEFAULT_HEIGHT);
        float left = x + valueOf(style.getMarginLeft(), 0f);
        float right = x + width - valueOf(style.getMarginRight(), 0f);
        // The paint's style is put back afterwards, so text drawn later with the same paint is
        // unaffected.
        Paint.Style old = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, lineTop, right, lineTop + valueOf(style.getDividerHeight(), DEFAULT_HEIGHT), paint);
        paint.setStyle(old);
    }
}
