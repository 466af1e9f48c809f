/*
 * Replacement span that reserves a fixed width for its text range and draws nothing, leaving a
 * blank gap of that many pixels.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class FixedWidthSpan2 extends ReplacementSpan {
    public final int width;
    public FixedWidthSpan2(int width) {
        super();
        this.width = width;
    }

    /**
     * The getClass calls act only as null checks, throwing NullPointerException on a null
     * argument. The width is the same whatever the range length, and fm is left untouched.
     */
    @Override public int getSize(@NonNull Paint paint,@NonNull CharSequence text,int start,int end,@Nullable Paint.FontMetricsInt fm) {
        paint.getClass();;
        text.getClass();;
        return width;
    }

    @Override public void draw(@NonNull Canvas canvas,@NonNull CharSequence text,int start,int end,float x,int top,int y,int bottom,@NonNull Paint paint) {
        canvas.getClass();;
        text.getClass();;
        paint.getClass();;
    }
}
