/*
 * Base for drawable spans that draw and take width only where the span itself starts. On Android P
 * and above, when a draw or measure call begins past the span's start, draw skips and getSize
 * returns 0. A helper reports whether the drawable would reach past the canvas both to the right
 * and below, gated by a config flag.
 */
package com.alibaba.android.dingtalkbase.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class RimetDynamicDrawableSpan extends DynamicDrawableSpan {

    /**
     * True only when the intrinsic size passes both the canvas width from x and the canvas height
     * from y, and EMOTION_DISPLAY_INCOMPLETELY is true (default true); a null drawable gives
     * false.
     */
    public final boolean isClippedByCanvas(@NonNull Canvas canvas, float x, int y) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        boolean clippedByCanvas = drawable.getIntrinsicWidth() + x >
                canvas.getWidth() && drawable.getIntrinsicHeight() + y > canvas.getHeight();
        if (!clippedByCanvas) {
            return false;
        }
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EMOTION_DISPLAY_INCOMPLETELY, true);
    }

    /**
     * 判断Span开始位置是否在指定偏移之前（仅Android P及以上）
     */
    public final boolean isStartBefore(CharSequence spanned, int start) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        if (!(spanned instanceof Spanned)) {
            return false;
        }
        // getSpanStart is -1 when this span is not attached, which the >= 0 check turns into
        // false.
        int spanStart = ((Spanned) spanned).getSpanStart(this);
        return spanStart >= 0 && spanStart < start;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        if (isStartBefore(text, start)) {
            return;
        }

        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
            @Nullable Paint.FontMetricsInt fm) {
        // Zero width matches the skipped draw for a fragment that begins after the span's start.
        if (isStartBefore(text, start)) {
            return 0;
        }
        return super.getSize(paint, text, start, end, fm);
    }
}
