/*
 * Maps a 0..100 volume linearly to a circle radius between BASE_RIPPLE_DP and MAX_RIPPLE_DP and
 * draws that filled circle. The dp result is turned into pixels with the application context, so
 * the size follows screen density.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext.item;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.Dimension;
import androidx.annotation.IntRange;

public class VolumeCircleRippleRenderer {

    public static final int BASE_RIPPLE_DP = 52;
    public static final int MAX_RIPPLE_DP = 96;

    @Dimension
    public static int radiusForVolume(@IntRange(to = 100) int volume) {
        float rippleDelta = MAX_RIPPLE_DP - BASE_RIPPLE_DP;
        // Dividing by 100.f keeps the fraction; volume 50 gives 52 + 0.5 * 44 = 74 dp before
        // conversion to pixels.
        return AndUtils.dpToPx(ContextUtils.appContext, BASE_RIPPLE_DP + (volume / 100.f) * rippleDelta);
    }

    public static void drawRipple(Canvas canvas, Paint paint, int centerX, int centerY, @IntRange(to = 100) int volume) {
        int radius = radiusForVolume(volume);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
