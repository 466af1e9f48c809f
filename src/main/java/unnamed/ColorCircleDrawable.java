/*
 * Drawable in one fixed color whose alpha changes fade only that color, and which repaints only
 * when the alpha or the color filter actually changes.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.ranges.RangesKt;

/**
 * Fills a circle centred in the bounds whose diameter is the shorter side, anti-aliased.
 */
public final class ColorCircleDrawable extends Drawable {

    /**
     * The original color is kept unchanged, so every alpha change is blended from it rather than
     * from the already-faded paint color.
     */
    public final int color;
    @NonNull
    public final Paint paint;
    public int alpha;

    public ColorCircleDrawable(int i) {
        this.color = i;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(i);
        this.paint = paint;
        this.alpha = 255;
    }

    /**
     * Keeps the RGB bits of i and scales its alpha by i2 / 255 with integer division. For example,
     * a color with alpha 128 and i2 = 128 gives 128 * 128 / 255 = 64.
     */
    public final int blendAlpha(int i, int i2) {
        return (i & 16777215) | (((Color.alpha(i) * i2) / 255) << 24);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2.0f, this.paint);
    }

    @Override
    public int getOpacity() {
        // Returns PixelFormat.OPAQUE (-1) only when both the paint alpha and the base color's
        // alpha are 255, otherwise TRANSLUCENT (-3).
        return (this.paint.getAlpha() == 255 && Color.alpha(this.color) == 255) ? -1 : -3;
    }

    @Override
    public void setAlpha(int i) {
        // Values outside 0..255 are clamped first, so 300 acts as 255 and -5 as 0. An unchanged
        // result skips the repaint.
        int iI = RangesKt.coerceIn(i, 0, 255);
        if (this.alpha != iI) {
            this.alpha = iI;
            this.paint.setColor(blendAlpha(this.color, iI));
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (Equality.areEqual(this.paint.getColorFilter(), colorFilter)) {
            return;
        }
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
