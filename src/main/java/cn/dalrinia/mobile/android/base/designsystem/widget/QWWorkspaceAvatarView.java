/*
 * Draws a workspace avatar directly on the canvas: a filled circle, a centered initial clipped to
 * that circle, and a thin ring on top. The setters for initial, theme and opacity each store the
 * value and invalidate, and onDraw reads all of them on the next frame, falling back to resource
 * colors while no theme is set. Unless the parent constrains it, the view asks for a 48dp square.
 */
package cn.dalrinia.mobile.android.base.designsystem.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;

import kotlin.math.MathKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WorkspaceAvatarColors;

/**
 * 工作区头像：使用主题背景、圆形裁剪、首字居中绘制，
 * 并叠加一圈细外描边。
 */
public final class QWWorkspaceAvatarView extends View {
    /**
     * Preferred size, 48dp in pixels, passed to resolveSize in onMeasure.
     */
    public final int sizePx;
    @NonNull
    public final Paint textPaint;
    @NonNull
    public final Paint fillPaint;
    @NonNull
    public final Paint strokePaint;
    @NonNull
    public final Path clipPath;
    public final int strokeWidthPx;
    @NonNull
    public String initial;
    @Nullable
    public QWWorkspaceAvatarTheme theme;
    public float avatarOpacity;

    public QWWorkspaceAvatarView(@NonNull Context context) {
        super(context);
        this.sizePx = dpToPx(48);
        // Half a dp, rounded, but never below one pixel: density 1 gives 1 and density 3 gives 2.
        this.strokeWidthPx = Math.max(1, MathKt.roundToInt(context.getResources().getDisplayMetrics().density * 0.5f));
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Fixed at 15sp; the text size does not follow the view's measured size.
        this.textPaint.setTextSize(spToPx(15));
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(strokeWidthPx);
        this.clipPath = new Path();
        this.initial = "?";
        this.avatarOpacity = 1f;
    }

    public final float getAvatarOpacity() {
        return avatarOpacity;
    }

    public final void setAvatarOpacity(float value) {
        // Clamped to 0..1, so applyAlpha can only reduce a color's alpha; e.g. 1.4 becomes 1.
        avatarOpacity = kotlin.ranges.RangesKt.coerceIn(value, 0f, 1f);
        invalidate();
    }

    @NonNull
    public final String getInitial() {
        return initial;
    }

    public final void setInitial(@NonNull String value) {
        initial = value;
        invalidate();
    }

    @Nullable
    public final QWWorkspaceAvatarTheme getTheme() {
        return theme;
    }

    public final void setTheme(@Nullable QWWorkspaceAvatarTheme theme) {
        this.theme = theme;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns sizePx under UNSPECIFIED, the given size under EXACTLY, and the
        // smaller of the two under AT_MOST.
        setMeasuredDimension(
                resolveSize(sizePx, widthMeasureSpec),
                resolveSize(sizePx, heightMeasureSpec));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        // Uses the shorter side so a non-square view still draws a full circle centered in it.
        float radius = Math.min(width, height) / 2f;
        QWWorkspaceAvatarTheme selectedTheme = theme;

        // The clip is saved and restored so it applies only to the fill and the text; the ring
        // below is drawn without it.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        int backgroundColor = selectedTheme != null
                ? WorkspaceAvatarColors.INSTANCE.getBackgroundColor(selectedTheme)
                : getContext().getColor(R.color.qw_card_z0);
        fillPaint.setColor(applyAlpha(backgroundColor, avatarOpacity));
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        int textColor = selectedTheme != null
                ? WorkspaceAvatarColors.INSTANCE.getTextColor(selectedTheme)
                : getContext().getColor(R.color.qw_text_tertiary);
        textPaint.setColor(applyAlpha(textColor, avatarOpacity));
        // ascent is negative, so this moves the baseline down by half the text height to center
        // the glyphs; e.g. ascent -14 and descent 4 put it 5px below center.
        float baselineY = centerY - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(initial, centerX, baselineY, textPaint);
        canvas.restore();

        strokePaint.setColor(applyAlpha(getContext().getColor(R.color.qw_border_light), avatarOpacity));
        // Inset by half the stroke width so the whole ring lies inside the circle instead of half
        // of it falling outside the view.
        canvas.drawCircle(centerX, centerY, radius - (strokeWidthPx / 2f), strokePaint);
    }

    public final int applyAlpha(int color, float opacity) {
        // Scales the color's own alpha and keeps its RGB; e.g. alpha 255 at opacity 0.5 rounds
        // 127.5 up to 128.
        int alpha = MathKt.roundToInt(Color.alpha(color) * opacity);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    public final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    public final float spToPx(int sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics());
    }
}
