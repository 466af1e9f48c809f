/*
 * Draws one rounded rectangle whose paint carries a shadow layer, so the shadow is drawn in the
 * same call as the shape. The rectangle is the bounds shrunk by the insets, which leaves room
 * inside the bounds for the blur and vertical offset. Both colors and the shadow are baked into
 * the paint by updatePaint, which must run again whenever alpha changes; setAlpha does this and
 * then invalidates.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Rounded rectangle with a drop shadow, inset from its bounds. */
public final class ShadowDrawable extends Drawable {

    /**
     * A single paint serves both fill and shadow, and only updatePaint sets its color and shadow
     * layer.
     */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final @ColorInt int shadowColor;
    public final float shadowBlur;
    public final float shadowOffsetY;
    public final float cornerRadius;
    public final @ColorInt int surfaceColor;
    public final RectF contentRect = new RectF();
    public final int horizontalInset;
    public final int topInset;
    public final int bottomInset;
    /**
     * Starts fully opaque. withAlpha applies it to both colors instead of using Paint.setAlpha.
     */
    public int alpha = 255;

    public ShadowDrawable(
            @ColorInt int surfaceColor,
            @ColorInt int shadowColor,
            float cornerRadius,
            float shadowBlur,
            float shadowOffsetY,
            int horizontalInset,
            int topInset,
            int bottomInset) {
        this.surfaceColor = surfaceColor;
        this.shadowColor = shadowColor;
        this.cornerRadius = cornerRadius;
        this.shadowBlur = shadowBlur;
        this.shadowOffsetY = shadowOffsetY;
        this.horizontalInset = horizontalInset;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        // This call must come after the fields are assigned, because it reads both colors and the
        // shadow parameters.
        updatePaint();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds 0,0,100,50 with horizontalInset 8, topInset 4 and bottomInset 12
        // give a rectangle of 8,4,92,38.
        contentRect.set(
                bounds.left + horizontalInset,
                bounds.top + topInset,
                bounds.right - horizontalInset,
                bounds.bottom - bottomInset);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shadowPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        updatePaint();
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha is.
        return PixelFormat.TRANSLUCENT;
    }

    public final void updatePaint() {
        shadowPaint.setColor(withAlpha(surfaceColor));
        // The horizontal offset is fixed at 0, so the shadow moves only vertically, by
        // shadowOffsetY.
        shadowPaint.setShadowLayer(shadowBlur, 0, shadowOffsetY, withAlpha(shadowColor));
    }

    /** Applies the drawable's current alpha to the given color. */
    public final @ColorInt int withAlpha(@ColorInt int color) {
        return ColorAlphaUtils.INSTANCE.applyAlpha(color, alpha);
    }
}
