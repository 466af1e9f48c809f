/*
 * Draws a soft shadow around an inset rounded rectangle while leaving the rectangle's interior
 * clear. The blur radius is fixed at construction from 48dp. Insets and corner radius can change,
 * and each setter repaints only when a value actually changes. onDraw rebuilds the bounds and clip
 * path from the current size and insets on every pass.
 */
package cn.dalrinia.mobile.android.base.designsystem.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class QWSheetOverlayShadowView extends View {
    /**
     * Matches the 48 passed to dpToPixels for the blur radius in the constructor.
     */
    public static final int SHADOW_RADIUS_DP = 48;
    /**
     * Matches the 72 multiplier in Companion.dpToPx.
     */
    public static final int SHADOW_SIZE_DP = 72;
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Starts at 0, so the corners stay square until setCornerRadius is called.
     */
    public float cornerRadius;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    @NonNull
    public final RectF bounds = new RectF();
    @NonNull
    public final Path clipPath = new Path();
    @NonNull
    public final Paint shadowPaint;

    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        public final int dpToPx(float $this$dpToPx) {
            // Multiplies 72 by the argument and rounds; an argument of 2.0 gives 144.
            return MathKt.roundToInt(72.0f * $this$dpToPx);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

    public QWSheetOverlayShadowView(@NonNull Context context) {
        super(context);
        Paint $this$apply = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shape's body is clipped away in onDraw, so only its shadow, tinted with the black_10
        // palette color, is ever seen.
        $this$apply.setColor(-16777216);
        $this$apply.setShadowLayer(dpToPixels(48), 0.0f, 0.0f, context.getColor(R.color.qwdt_color_palette_black_black_10));
        this.shadowPaint = $this$apply;
        // A software layer lets the paint's shadow layer render around the drawn shape.
        setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
        // Kept out of the accessibility tree because it draws no content or text.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @JvmStatic
    public static final int dpToPx(float value) {
        return Companion.dpToPx(value);
    }

    public final float dpToPixels(int dp) {
        // Unrounded; 48dp at density 3.0 gives a 144f blur radius.
        return ((float) dp) * getResources().getDisplayMetrics().density;
    }

    public final void setInsets(int left, int top, int right, int bottom) {
        // Repaints only when at least one inset has changed.
        if (this.insetLeft != left || this.insetTop != top || this.insetRight != right || this.insetBottom != bottom) {
            this.insetLeft = left;
            this.insetTop = top;
            this.insetRight = right;
            this.insetBottom = bottom;
            invalidate();
        }
    }

    // Draws the shadow only outside the rounded bounds, leaving the inside clear.
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until layout has given the view a size.
        if (getWidth() > 0 && getHeight() > 0) {
            this.bounds.set((float) this.insetLeft, (float) this.insetTop, (float) (getWidth() - this.insetRight), (float) (getHeight() - this.insetBottom));
            // Insets that meet or cross cancel the draw; for example, width 100 with left 60 and
            // right 50 gives a bounds width of -10.
            if (!(this.bounds.width() <= 0.0f) && !(this.bounds.height() <= 0.0f)) {
                this.clipPath.reset();
                this.clipPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
                canvas.save();
                // DIFFERENCE removes the rectangle's interior, so only the blur spreading outside
                // it shows; save and restore keep this clip from outlasting the call.
                canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
                canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
                canvas.restore();
            }
        }
    }

    public final void setCornerRadius(float cornerRadius) {
        // Invalidates only when the radius actually changes.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }
}
