/*
 * Detects device modes by searching the text of the current Configuration for marker substrings,
 * with one marker set for Huawei windows and a wider one covering the other listed vendors.
 * isMagicWindowWithExtra can add caller-supplied markers to the wider set, which keeps them for
 * every later call in the process. isNotExcludedDevice is separate and checks the device model
 * against a fixed list.
 */
package com.alibaba.android.mozisdk.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import android.annotation.NonNull;

public class DeviceCompatHelper {

    public static final String MAGIC_HW_MULTIWINDOW = "hwMultiwindow-magic";
    public static final String MAGIC_HW_WINDOWS = "hw-magic-windows";
    public static final String MAGIC_MIUI_WINDOWS = "miui-magic-windows";
    public static final String MAGIC_MULTI_LANDSCAPE = "multi-landscape";
    public static final String MAGIC_OPLUS_WINDOWS = "oplus-magic-windows";

    /**
     * Initialized once at class load; the wider set below starts as a copy of these two keys plus
     * three more.
     */
    public static final Set<String> HUAWEI_MAGIC_KEYS = new HashSet<String>() {
        {
            add(MAGIC_HW_MULTIWINDOW);
            add(MAGIC_HW_WINDOWS);
        }
    };
    public static final Set<String> MAGIC_WINDOW_KEYS = new HashSet<String>(HUAWEI_MAGIC_KEYS) {
        {
            add(MAGIC_MIUI_WINDOWS);
            add(MAGIC_MULTI_LANDSCAPE);
            add(MAGIC_OPLUS_WINDOWS);
        }
    };


    public static boolean isNotHuaweiMagicWindow(Context context) {
        // True when none of the Huawei markers appear, including when the configuration cannot be
        // read.
        return !containsMagicWindow(context, HUAWEI_MAGIC_KEYS);
    }

    public static boolean containsMagicWindow(Context context, @NonNull Collection<String> keys) {
        if (context == null) {
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }

        // Matching works on Configuration.toString, so any key that occurs anywhere in that text,
        // even as part of a longer token, yields true.
        String confString = configuration.toString();
        if (TextUtils.isEmpty(confString)) {
            return false;
        }

        for (String key : keys) {
            if (confString.contains(key)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isNotExcludedDevice() {
        final String model = android.os.Build.MODEL;
        // Exact, case-sensitive model match; any other model, including near variants, is not
        // excluded.
        if ("MI PAD 2".equals(model) || "HUAWEI P6-T00".equals(model)) {
            return false;
        }

        return true;
    }

    public static boolean isMagicWindowWithExtra(Context context, String extraKeys) {
        if (!TextUtils.isEmpty(extraKeys)) {
            String[] keys = extraKeys.split(",");
            if (keys != null) {
                // Keys are added to the shared static set and stay there, so they also apply to
                // later calls with no extras; pieces are not trimmed, so "a, b" adds " b" with its
                // space.
                MAGIC_WINDOW_KEYS.addAll(Arrays.asList(keys));
            }
        }

        return containsMagicWindow(context, MAGIC_WINDOW_KEYS);
    }
}
