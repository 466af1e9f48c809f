/*
 * Parses a hex color with an optional leading '#' into an Android color int, or returns the
 * default. Example: "#FF000080" is read as "#80FF0000".
 */
package com.alibaba.android.dingtalkim.base.util;

import android.graphics.Color;

public final class ColorUtils {
    public ColorUtils() {
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        if(color != null && color.length() != 0) {
            try {
                // 35 is '#'; only one leading '#' is removed.
                if(color.charAt(0) == 35) {
                    color = color.substring(1, color.length());
                }

                if(color.length() == 6) {
                    return Color.parseColor("#" + color);
                }

                // RRGGBBAA is turned into Android's AARRGGBB
                if(color.length() == 8) {
                    return Color.parseColor("#" + color.substring(6, 8) + color.substring(0, 6));
                }
            } catch (Throwable ignored) {
            }

            // Reached for lengths other than 6 or 8 and after any parse error.
            return defaultColor;
        } else {
            return defaultColor;
        }
    }
}
