/*
 * Draws an avatar tile: a gradient background with an adjustable corner radius, and over it the
 * upper-cased first character of the trimmed name, centred in the bounds. Text size and corner
 * radius can change after construction, and each change invalidates the drawable so that it
 * redraws.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.LinearGradientColor;

import java.util.Locale;

import kotlin.jvm.JvmOverloads;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 字母头像 Drawable
 */
public final class LetterAvatarDrawable extends Drawable {

    /**
     * Empty when the name is null or blank, in which case draw paints only the background.
     */
    @NonNull
    public final String initial;
    public final GradientDrawable background;
    @NonNull
    public final Paint textPaint;

    @JvmOverloads
    public LetterAvatarDrawable(@NonNull Context context, @Nullable String name) {
        // Mask 12 sets bits 4 and 8, so both the text size and the corner radius take their dp16
        // and dp9 defaults.
        this(context, name, 0.0f, 0.0f, 12, null);
    }

    @JvmOverloads
    public LetterAvatarDrawable(@NonNull Context context, @Nullable String name, float textSizePx) {
        // Mask 8 keeps the given text size and defaults only the corner radius, to dp9.
        this(context, name, textSizePx, 0.0f, 8, null);
    }

    @JvmOverloads
    public LetterAvatarDrawable(@NonNull Context context, @Nullable String name, float textSizePx, float cornerRadiusPx) {
        String trimmed;
        Character ch;
        String first;
        // first character of the trimmed name, or empty when there is none
        if (name == null || (trimmed = StringsKt.trim(name).toString()) == null || (ch = StringsKt.firstOrNull(trimmed)) == null
                || (first = ch.toString()) == null) {
            first = "";
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        this.initial = first.toUpperCase(Locale.ROOT);
        GradientDrawable createGradientDrawableByAngle = LinearGradientColor.createGradientDrawableByAngle("#FF50A5FA", "#FF0066FF", 242);
        createGradientDrawableByAngle.setCornerRadius(cornerRadiusPx);
        this.background = createGradientDrawableByAngle;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_white1_color));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSizePx);
        paint.setFakeBoldText(true);
        this.textPaint = paint;
    }

    public /* synthetic */ LetterAvatarDrawable(Context context, String name, float textSizePx, float cornerRadiusPx, int mask, DefaultConstructorMarker marker) {
        this(context, name, (mask & 4) != 0 ? DimenConsts.dp16 : textSizePx, (mask & 8) != 0 ? DimenConsts.dp9 : cornerRadiusPx);
    }

    public final void setCornerRadius(float cornerRadiusPx) {
        this.background.setCornerRadius(cornerRadiusPx);
        invalidateSelf();
    }

    public final void setTextSize(float textSizePx) {
        textPaint.setTextSize(textSizePx);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // The background's bounds are reset on every draw, so it follows bound changes without a
        // separate onBoundsChange.
        background.setBounds(bounds);
        background.draw(canvas);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the glyph box vertically: with ascent -30 and descent 8, (descent + ascent) / 2
        // is -11, so the baseline sits 11 px below centre, and dp1 then shifts it a little further
        // down.
        float baseline = centerY - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f);
        canvas.drawText(initial, centerX, baseline + DimenConsts.dp1, textPaint);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha here, and the colour filter below, reach only the text paint, while the background
        // keeps its own.
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
