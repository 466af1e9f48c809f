package com.taobao.taopai.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device brands whose camera shows a stale frame when the preview starts, so the recorder keeps
 * its cover over the preview a little longer (RecordLayer). The lists are the brands to match
 * (Build.BRAND, lower case) and the sub-brands (Build.MANUFACTURER, lower case).
 */
public class BrandUtils {
    // GUESS: no caller names the brands; the lists start empty and stay settable.
    public static String[] coverFixBrands = new String[0];
    public static String[] coverFixSubBrands = new String[0];

    public static boolean isCoverFixBrand() {
        return matches(Build.BRAND, coverFixBrands);
    }

    public static boolean isCoverFixSubBrand() {
        return matches(Build.MANUFACTURER, coverFixSubBrands);
    }

    private static boolean matches(String value, String[] names) {
        if (value == null) {
            return false;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (lower.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
