/*
 * Builds two-colour linear gradient drawables for six colour styles through LinearGradientColor.
 * Blue and green use the angle-based factory with angle 0, and the other four use the
 * orientation-based factory with BOTTOM_TOP. Each WithRadius method sets a corner radius on the
 * drawable its plain variant returns. getGradient and getGradientWithRadius pick a variant from a
 * ColorStyle and return null for a null style. DtCommonListItemView reaches this through
 * getGradientWithRadius to draw icon-avatar backgrounds.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.dingtalkui.utils.LinearGradientColor;

import android.annotation.Nullable;

public class ColorGradientStyles {

    /**
     * 颜色样式
     */
    public enum ColorStyle {
        BLUE,
        GREEN,
        YELLOW,
        RED,
        PURPLE,
        GRAY
    }

    /**
     * 蓝色
     */
    public static GradientDrawable blueGradient() {
        final String startColor = "#0167FF";
        final String endColor = "#1589FF";
        // Angle 0 goes to the angle-based factory; green makes the same call, while yellow, red,
        // purple and gray pass an Orientation instead.
        return LinearGradientColor.createGradientDrawableByAngle(startColor, endColor, 0);
    }

    /**
     * 绿色
     */
    public static GradientDrawable greenGradient() {
        final String startColor = "#01B754";
        final String endColor = "#0BCE63";
        return LinearGradientColor.createGradientDrawableByAngle(startColor, endColor, 0);
    }

    /**
     * 黄色
     */
    public static GradientDrawable yellowGradient() {
        final String startColor = "#FD9100";
        final String endColor = "#FCBA06";
        return LinearGradientColor.createGradientDrawable(startColor, endColor, GradientDrawable.Orientation.BOTTOM_TOP);
    }

    /**
     * 红色
     */
    public static GradientDrawable redGradient() {
        final String startColor = "#F2510C";
        final String endColor = "#FF845B";
        return LinearGradientColor.createGradientDrawable(startColor, endColor, GradientDrawable.Orientation.BOTTOM_TOP);
    }

    /**
     * 紫色
     */
    public static GradientDrawable purpleGradient() {
        final String startColor = "#7E50FD";
        final String endColor = "#9A7BFE";
        return LinearGradientColor.createGradientDrawable(startColor, endColor, GradientDrawable.Orientation.BOTTOM_TOP);
    }

    /**
     * 灰色
     */
    public static GradientDrawable grayGradient() {
        final String startColor = "#666D89";
        final String endColor = "#8C93B0";
        return LinearGradientColor.createGradientDrawable(startColor, endColor, GradientDrawable.Orientation.BOTTOM_TOP);
    }

    /**
     * Sets the radius on the drawable returned by blueGradient and returns that same object; every
     * other WithRadius method follows this pattern with its own colour.
     */
    public static GradientDrawable blueGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = blueGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable greenGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = greenGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable yellowGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = yellowGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable redGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = redGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable purpleGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = purpleGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable grayGradientWithRadius(float radius) {
        GradientDrawable gradientDrawable = grayGradient();
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    @Nullable
    public static GradientDrawable getGradient(ColorStyle colorStyle) {
        // A null style yields null instead of a drawable, which is why the method is @Nullable;
        // the default branch leaves the result null for any constant without a case.
        if (colorStyle == null) {
            return null;
        }
        GradientDrawable gradientDrawable = null;
        switch (colorStyle) {
            case BLUE:
                gradientDrawable = blueGradient();
                break;
            case GREEN:
                gradientDrawable = greenGradient();
                break;
            case YELLOW:
                gradientDrawable = yellowGradient();
                break;
            case RED:
                gradientDrawable = redGradient();
                break;
            case PURPLE:
                gradientDrawable = purpleGradient();
                break;
            case GRAY:
                gradientDrawable = grayGradient();
                break;
            default:
                break;
        }
        return gradientDrawable;
    }

    @Nullable
    public static GradientDrawable getGradientWithRadius(ColorStyle colorStyle, float radius) {
        // Same dispatch as getGradient, but each case calls the WithRadius variant so the radius
        // is set before return; e.g. (RED, 14f) returns redGradient() with corner radius 14.
        if (colorStyle == null) {
            return null;
        }
        GradientDrawable gradientDrawable = null;
        switch (colorStyle) {
            case BLUE:
                gradientDrawable = blueGradientWithRadius(radius);
                break;
            case GREEN:
                gradientDrawable = greenGradientWithRadius(radius);
                break;
            case YELLOW:
                gradientDrawable = yellowGradientWithRadius(radius);
                break;
            case RED:
                gradientDrawable = redGradientWithRadius(radius);
                break;
            case PURPLE:
                gradientDrawable = purpleGradientWithRadius(radius);
                break;
            case GRAY:
                gradientDrawable = grayGradientWithRadius(radius);
                break;
            default:
                break;
        }
        return gradientDrawable;
    }

    /**
     * Changes the given drawable in place and hands it back for chaining; the argument must be
     * non-null because setCornerRadius is called on it directly.
     */
    public static GradientDrawable applyCornerRadius(GradientDrawable gradientDrawable, float radius) {
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}
