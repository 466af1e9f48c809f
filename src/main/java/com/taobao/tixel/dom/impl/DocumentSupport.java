/*
 * Static helpers that turn paints and style strings into Android values and back: a paint's color,
 * numeric font weights, Paint.Align values, and hex color text.
 */
package com.taobao.tixel.dom.impl;

import android.graphics.Color;
import android.graphics.Paint;

import com.taobao.tixel.dom.v1.canvas.Paint2D;

import java.util.Locale;

import unnamed.ColorPaint;
import androidx.annotation.ColorInt;

public class DocumentSupport {

    @ColorInt
    public static int colorOf(Paint2D paint) {
        // Any paint that is not a ColorPaint, including null, yields transparent.
        return colorOrDefault(paint, Color.TRANSPARENT);
    }

    @ColorInt
    public static int colorOrDefault(Paint2D paint, @ColorInt int defaultColor) {
        if (paint instanceof ColorPaint) {
            return ((ColorPaint) paint).getColor();
        }
        return defaultColor;
    }

    /**
     * The keywords map to 400 and 700; any other text is parsed as an integer, so a value such as
     * "lighter" throws NumberFormatException.
     */
    public static int parseFontWeight(String value) {
        switch (value) {
            case "normal":
                return 400;
            case "bold":
                return 700;
            default:
                return Integer.parseInt(value);
        }
    }

    public static Paint.Align parseTextAlign(String textAnchor) {
        // Locale.ROOT keeps upper-casing independent of the device locale, so "right" still
        // becomes RIGHT; names other than LEFT, CENTER and RIGHT make valueOf throw
        // IllegalArgumentException.
        return Paint.Align.valueOf(textAnchor.toUpperCase(Locale.ROOT));
    }

    public static String formatColor(@ColorInt int color) {
        // Always gives eight lowercase hex digits with alpha first; for example, 0xFF00FF00 gives
        // "#ff00ff00".
        return String.format(Locale.ROOT, "#%08x", color);
    }

}
