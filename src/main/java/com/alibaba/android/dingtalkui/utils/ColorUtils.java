/*
 * Colour arithmetic on packed ARGB ints: alpha replacement and scaling, plus source-over
 * compositing of one colour onto another. blendWithWhite and blendWithAlpha both end in
 * blendColors with five decimal places of alpha precision, and every alpha-factor helper routes
 * through withAlpha.
 */
package com.alibaba.android.dingtalkui.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public class ColorUtils {
    /**
     * 混合白色
     */
    @ColorInt
    public static int blendWithWhite(@ColorInt int color) {
        // White is the background, so the result is always fully opaque.
        return blendWithAlpha(color, Color.WHITE);
    }

    public static ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * 将 color 和 alphaColor 做一次混合，效果好似将alphaColor作为color的alpha渲染上去
     *
     * @param color      前面的颜色
     * @param alphaColor 后面的透明颜色
     */
    @ColorInt
    public static int blendWithAlpha(@ColorInt int color, @ColorInt int alphaColor) {
        // color is the foreground and alphaColor the background drawn beneath it.
        return blendColors(color, alphaColor, 5);
    }

    /**
     * 混合颜色
     */
    @ColorInt
    public static int blendColors(@ColorInt int fgColor, @ColorInt int bgColor, int scale) {
        // 修改精准度
        float floatFgAlpha = new BigDecimal(
            Color.alpha(fgColor) / 255.0).setScale(scale, RoundingMode.HALF_EVEN).floatValue();
        // Both alphas are rounded to scale decimal places with HALF_EVEN, e.g. alpha 128 gives
        // 0.50196 at scale 5.
        float floatBgAlpha = new BigDecimal(Color.alpha(bgColor) / 255.0).setScale(
            scale, RoundingMode.HALF_EVEN).floatValue();

        // Source-over alpha: an opaque background keeps the result at 1, and two half-transparent
        // layers give 1 - 0.5 * 0.5 = 0.75.
        float resultAlpha = 1 - (1 - floatBgAlpha) * (1 - floatFgAlpha);

        // 转换为 premultiply color
        float premultBgR = Color.red(bgColor) * floatBgAlpha;
        float premultFgR = Color.red(fgColor) * floatFgAlpha;
        float premultBgG = Color.green(bgColor) * floatBgAlpha;
        float premultFgG = Color.green(fgColor) * floatFgAlpha;
        float premultBgB = Color.blue(bgColor) * floatBgAlpha;
        float premultFgB = Color.blue(fgColor) * floatFgAlpha;

        float newPreR = premultFgR + (premultBgR * (1 - floatFgAlpha));
        float newPreG = premultFgG + (premultBgG * (1 - floatFgAlpha));
        float newPreB = premultFgB + (premultBgB * (1 - floatFgAlpha));

        int alpha = (int) (resultAlpha * 255 + 0.5f);
        // Dividing by the result alpha undoes premultiplication and + 0.5 rounds; e.g. 50% black
        // over opaque white gives alpha 255 and each channel 255 * 0.49804 + 0.5, cast to 127, so
        // 0xFF7F7F7F.
        int r = (int) ((newPreR / resultAlpha) + 0.5f);
        int g = (int) ((newPreG / resultAlpha) + 0.5f);
        int b = (int) ((newPreB / resultAlpha) + 0.5f);

        return Color.argb(alpha, r, g, b);
    }

    /**
     * 替换 color 的 alpha 值
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0L, to = 255L) int alpha) {
        return Color.argb(alpha, Color.red(color),
            Color.green(color), Color.blue(color));
    }

    @Deprecated
    @ColorInt
    public static int withAlphaFactor(@ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float factor) {
        // Scales the existing alpha rather than replacing it: alpha 255 with 0.4 gives 102 + 0.5 =
        // 102.5, cast to 102, and alpha 200 with 0.24 gives 48.
        return withAlpha(color, (int)(Color.alpha(color) * factor + 0.5f));
    }

    @Deprecated
    @ColorInt
    public static int withAlpha40Legacy(@ColorInt int color) {
        return withAlphaFactor(color, 0.4f);
    }

    @ColorInt
    public static int withAlpha40(@ColorInt int color) {
        return withAlphaFactor(color, 0.4f);
    }

    @ColorInt
    public static int withAlpha24(@ColorInt int color) {
        return withAlphaFactor(color, 0.24f);
    }
}
