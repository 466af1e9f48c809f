/*
 * Drawable that fills its bounds with a vertical gradient from ColorUtils2.withAlpha(color, 0) at
 * the top to the full color, rebuilt whenever the bounds change.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;

public final class GradientFadeDrawable extends Drawable {
    public final int color;
    @NonNull
    public final Paint paint;

    public GradientFadeDrawable(@ColorInt int color) {
        this.color = color;
        this.paint = new Paint();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.getClass();
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void onBoundsChange(@NonNull Rect rect) {
        rect.getClass();
        int top = rect.top;
        // Stops 0, 0.45 and 1 hold the faded color, then the full color twice, so the lower 55% is
        // solid; Math.max keeps the end at least one pixel below the start on an empty rect.
        // Example: top 100 and height 200 give a gradient from y 100 to 300 that is solid from y
        // 190.
        this.paint.setShader(new LinearGradient(0.0f, (float) top, 0.0f, ((float) (top + Math.max(rect.height(), 1))) * 1.0f, new int[]{ColorUtils2.withAlpha(this.color, 0), this.color, this.color}, new float[]{0.0f, 0.45f, 1.0f}, Shader.TileMode.CLAMP));
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        // Redraws so the new alpha takes effect.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
