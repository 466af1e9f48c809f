/*
 * Builds two-colour gradients and blends from colour strings parsed by Color.parseColor, which
 * throws IllegalArgumentException for strings it cannot parse. The angle-based drawable first
 * snaps the angle to one of GradientDrawable's eight fixed orientations.
 */
package com.alibaba.android.dingtalkui.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

public class LinearGradientColor {
    public static GradientDrawable createVerticalGradient(String startColor, String endColor) {
        return createGradientDrawable(startColor, endColor, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public static GradientDrawable createGradientDrawable(String startColor, String endColor, GradientDrawable.Orientation orientation){
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setOrientation(orientation);
        int[] colors = new int[2];
        int startColorInt = android.graphics.Color.parseColor(startColor);
        int endColorInt = android.graphics.Color.parseColor(endColor);
        colors[0] = startColorInt;
        colors[1] = endColorInt;
        gradientDrawable.setColors(colors);

        return gradientDrawable;
    }

    public static LinearGradient createLinearGradient(String startColor, String endColor, float x0, float y0, float x1, float y1) {
        int startColorInt = android.graphics.Color.parseColor(startColor);
        int endColorInt = android.graphics.Color.parseColor(endColor);
        // CLAMP repeats the end colours beyond the two given points.
        return new LinearGradient(x0, y0, x1, y1, startColorInt, endColorInt, Shader.TileMode.CLAMP);
    }

    public static GradientDrawable createGradientDrawableByAngle(String startColor, String endColor, int angle) {
        return createGradientDrawable(startColor, endColor, getOrientationForAngle(angle));
    }

    public static GradientDrawable.Orientation getOrientationForAngle(int angle) {
        // Android不支持任意角度，只能选择最接近的预设角度
        int mod = angle % 360;
        float angleFloat = mod < 0 ? (mod + 360) : mod;
        // Each orientation covers 45 degrees centred on a multiple of 45: 0 maps to BOTTOM_TOP, 90
        // to RIGHT_LEFT, 180 to TOP_BOTTOM, 270 to LEFT_RIGHT, so 330 lands in BL_TR and 40 in
        // BR_TL.
        if (angleFloat >= 337.5 || angleFloat < 22.5) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        }
        else if (angleFloat >= 22.5 && angleFloat < 67.5) {
            return GradientDrawable.Orientation.BR_TL;
        }
        else if (angleFloat >= 67.5 && angleFloat < 112.5) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        else if (angleFloat >= 112.5 && angleFloat < 157.5) {
            return GradientDrawable.Orientation.TR_BL;
        }
        else if (angleFloat >= 157.5 && angleFloat < 202.5) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
        else if (angleFloat >= 202.5 && angleFloat < 247.5) {
            return GradientDrawable.Orientation.TL_BR;
        }
        else if (angleFloat >= 247.5 && angleFloat < 292.5) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        else {
            return GradientDrawable.Orientation.BL_TR;
        }
    }

    public static int blendColors(String startColor, String endColor, float ratio) {
        int start = android.graphics.Color.parseColor(startColor);
        int end = android.graphics.Color.parseColor(endColor);
        int startA = android.graphics.Color.alpha(start);
        int startR = android.graphics.Color.red(start);
        int startG = android.graphics.Color.green(start);
        int startB = android.graphics.Color.blue(start);
        int endA = android.graphics.Color.alpha(end);
        int endR = android.graphics.Color.red(end);
        int endG = android.graphics.Color.green(end);
        int endB = android.graphics.Color.blue(end);

        // Each channel moves ratio of the way from start to end and is truncated: #000000 to
        // #FFFFFF at 0.5 gives 127.5 per channel, cast to 127, while alpha stays 255.
        int a = (int) (startA + (endA - startA) * ratio);
        int r = (int) (startR + (endR - startR) * ratio);
        int g = (int) (startG + (endG - startG) * ratio);
        int b = (int) (startB + (endB - startB) * ratio);

        return android.graphics.Color.argb(a, r, g, b);
    }
}
