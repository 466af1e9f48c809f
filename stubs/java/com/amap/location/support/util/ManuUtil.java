/*
 * Stand-in for the AMap location SDK's support layer, ManuUtil (the maker's location engine, not
 * served). Tells the phone maker from android.os.Build.
 */
package com.amap.location.support.util;

import android.os.Build;

import java.util.Locale;

public class ManuUtil {
    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isXiamo() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "oneplus", "realme");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }
}
