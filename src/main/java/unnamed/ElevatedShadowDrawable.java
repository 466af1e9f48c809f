/*
 * Paints a rounded surface twice, each time with its own shadow layer, so two soft shadows of
 * different blur and drop appear beneath it. The factories convert dp values to pixels and derive
 * how much room the shadows need beyond the surface. draw, getOutline and getPadding all shrink
 * the drawable's bounds by those same insets, so the surface sits inside and the shadows fit in
 * the margin. setAlpha and setColorFilter update both paints together.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import cn.dalrinia.mobile.android.R;
import androidx.annotation.ColorInt;

/**
 * 为弹窗表面绘制两层柔和投影。
 *
 * <p>投影绘制在表面之外，因此调用方需要使用 {@link #getHorizontalInset()}、{@link #getTopInset()}
 * 和 {@link #getBottomInset()} 为布局留白。</p>
 */
public final class ElevatedShadowDrawable extends Drawable {

    public static final float DEFAULT_CORNER_RADIUS_DP = 24f;
    public static final float SHADOW_OFFSET_DP = 4f;
    public static final float SHADOW_INSET_LARGE_DP = 12f;
    public static final float SHADOW_INSET_SMALL_DP = 10f;
    public static final float SURFACE_INSET_DP = 28f;
    /**
     * The alpha byte is 1 and all RGB channels are zero.
     */
    public static final int TRANSPARENT_SURFACE_ALPHA = 0x01000000;

    // Layer A: wide soft shadow (28dp blur, 10dp Y-offset)
    public final Paint layerAPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Layer B: tight shadow (12dp blur, 4dp Y-offset)
    public final Paint layerBPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by draw on every call, so no rectangle is allocated per frame.
     */
    public final RectF shadowBounds = new RectF();
    @ColorInt
    public final int surfaceColor;
    /**
     * In pixels; the factories convert it from dp.
     */
    public final float cornerRadius;
    public final int horizontalInset;
    public final int topInset;
    public final int bottomInset;
    /**
     * The 0–255 alpha from setAlpha, which applyAlpha uses to scale surfaceColor's own alpha. It
     * starts fully opaque.
     */
    public int alphaValue = 255;

    public ElevatedShadowDrawable(
            @ColorInt int surfaceColor,
            @ColorInt int layerAShadowColor,
            @ColorInt int layerBShadowColor,
            float cornerRadius,
            float layerAOffsetY,
            float layerABlur,
            float layerBOffsetY,
            float layerBBlur,
            int horizontalInset,
            int topInset,
            int bottomInset
    ) {
        this.surfaceColor = surfaceColor;
        this.cornerRadius = cornerRadius;
        this.horizontalInset = horizontalInset;
        this.topInset = topInset;
        this.bottomInset = bottomInset;

        // Both paints fill with the surface color. The shadow each one casts comes from its own
        // shadow layer, drawn below the filled shape.
        layerAPaint.setColor(surfaceColor);
        layerAPaint.setShadowLayer(
                layerABlur,
                0,
                layerAOffsetY,
                layerAShadowColor
        );

        layerBPaint.setColor(surfaceColor);
        layerBPaint.setShadowLayer(
                layerBBlur,
                0,
                layerBOffsetY,
                layerBShadowColor
        );
    }

    @NonNull
    public static ElevatedShadowDrawable createDefault(@NonNull Context context) {
        return createWithCornerRadius(context, DEFAULT_CORNER_RADIUS_DP);
    }

    @NonNull
    public static ElevatedShadowDrawable createWithCornerRadius(
            @NonNull Context context,
            float cornerRadiusDp
    ) {
        return createWithColors(
                context,
                cornerRadiusDp,
                context.getColor(R.color.qw_dialog_surface),
                context.getColor(R.color.qwdt_color_palette_black_black_5),
                context.getColor(R.color.qwdt_color_palette_black_black_10)
        );
    }

    @NonNull
    public static ElevatedShadowDrawable createWithColors(
            @NonNull Context context,
            float cornerRadiusDp,
            @ColorInt int surfaceColor,
            @ColorInt int layerAShadowColor,
            @ColorInt int layerBShadowColor
    ) {
        // Layer A is offset by SHADOW_INSET_SMALL_DP and blurred by SURFACE_INSET_DP. Layer B is
        // offset by SHADOW_OFFSET_DP and blurred by SHADOW_INSET_LARGE_DP. These match the dp
        // values in the paint field comments.
        float layerAOffsetY = dpToPx(context, SHADOW_INSET_SMALL_DP);
        float layerABlur = dpToPx(context, SURFACE_INSET_DP);
        float layerBOffsetY = dpToPx(context, SHADOW_OFFSET_DP);
        float layerBBlur = dpToPx(context, SHADOW_INSET_LARGE_DP);
        // Blur spreads each shadow outward, and the downward offset reduces the room needed above
        // and adds to the room below. At density 1: horizontal = 28, top = ceil(max(28 - 10, 12 -
        // 4)) = 18, bottom = ceil(max(28 + 10, 12 + 4)) = 38 pixels. At density 2 these become 56,
        // 36 and 76.
        int horizontalInset = (int) Math.ceil(layerABlur);
        int topInset = (int) Math.ceil(Math.max(
                layerABlur - layerAOffsetY,
                layerBBlur - layerBOffsetY
        ));
        int bottomInset = (int) Math.ceil(Math.max(
                layerABlur + layerAOffsetY,
                layerBBlur + layerBOffsetY
        ));

        return new ElevatedShadowDrawable(
                surfaceColor,
                layerAShadowColor,
                layerBShadowColor,
                dpToPx(context, cornerRadiusDp),
                layerAOffsetY,
                layerABlur,
                layerBOffsetY,
                layerBBlur,
                horizontalInset,
                topInset,
                bottomInset
        );
    }

    /**
     * 使用近乎透明的表面颜色（Alpha 为 1），只保留两层投影作为视觉效果。
     */
    @NonNull
    public static ElevatedShadowDrawable createTransparent(@NonNull Context context) {
        return createWithColors(
                context,
                DEFAULT_CORNER_RADIUS_DP,
                TRANSPARENT_SURFACE_ALPHA,
                context.getColor(R.color.qwdt_color_palette_black_black_5),
                context.getColor(R.color.qwdt_color_palette_black_black_10)
        );
    }

    /**
     * Uses the display density of the given context, so the same dp gives more pixels on denser
     * screens.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    @ColorInt
    public final int applyAlpha(@ColorInt int color) {
        int baseAlpha = Color.alpha(color);
        // Scales the color's own alpha by alphaValue out of 255 and keeps the RGB. An opaque color
        // at alphaValue 128 becomes 255 * 128 / 255 = 128, which is alpha 0x80.
        int opacity = baseAlpha * alphaValue / 255;
        return (opacity << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        shadowBounds.set(
                bounds.left + horizontalInset,
                bounds.top + topInset,
                bounds.right - horizontalInset,
                bounds.bottom - bottomInset
        );
        // If the bounds are no wider than twice the horizontal inset, or no taller than the top
        // and bottom insets combined, no surface is left, so nothing is drawn.
        if (shadowBounds.width() <= 0 || shadowBounds.height() <= 0) {
            return;
        }

        // 先绘制较宽的柔和投影，再绘制更紧凑的第二层。
        canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, layerAPaint);
        canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, layerBPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alphaValue = alpha;
        // Each paint is recolored from the unchanged surfaceColor, so repeated calls don't
        // compound. The shadow layer colors are not touched here.
        layerAPaint.setColor(applyAlpha(surfaceColor));
        layerBPaint.setColor(applyAlpha(surfaceColor));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        layerAPaint.setColorFilter(colorFilter);
        layerBPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the shadows blend with whatever lies beneath.
        return PixelFormat.TRANSLUCENT;
    }

    public int getHorizontalInset() {
        return horizontalInset;
    }

    public int getTopInset() {
        return topInset;
    }

    public int getBottomInset() {
        return bottomInset;
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        Rect bounds = getBounds();
        // Uses the same rectangle that draw fills, so users of the outline follow the surface and
        // not the shadow margin.
        outline.setRoundRect(
                bounds.left + horizontalInset,
                bounds.top + topInset,
                bounds.right - horizontalInset,
                bounds.bottom - bottomInset,
                cornerRadius
        );
        // Zero alpha marks the outline as not opaque, so the framework does not treat the surface
        // as hiding what lies beneath it.
        outline.setAlpha(0f);
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Reports the insets as padding, so a host view lays out its content inside the surface
        // rather than over the shadow margin.
        padding.set(horizontalInset, topInset, horizontalInset, bottomInset);
        return true;
    }
}
