/*
 * A text span that takes up a fixed number of pixels horizontally and draws nothing, so it leaves
 * blank space in styled text whatever characters it covers.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class FixedWidthSpan extends ReplacementSpan {
    public final int width;

    public FixedWidthSpan(int width) {
        this.width = width;
    }

    // Draws nothing; the span only reserves horizontal space.
    @Override
    public void draw(@NonNull Canvas canvas, @NonNull CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    }

    @Override
    public int getSize(@NonNull Paint paint, @NonNull CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // Returns the width given at construction, whatever the paint or text range, and leaves
        // fontMetricsInt unchanged.
        return this.width;
    }
}
