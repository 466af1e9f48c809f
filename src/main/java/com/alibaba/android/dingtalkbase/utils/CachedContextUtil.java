/*
 * Serves color and dimension lookups from static concurrent maps when a feature flag allows it,
 * and otherwise does a direct ContextUtils lookup every time. The flag is read lazily from the
 * FeatureManager interface on first use and then kept; string lookups always go straight to
 * ContextUtils.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedContextUtil {
    public static Map<String, Map<Integer, String>> localizedStringCache = new ConcurrentHashMap<>();
    public static Map<Integer, Integer> colorCache = new ConcurrentHashMap<>();
    public static Map<Integer, Integer> sizeCache = new ConcurrentHashMap<>();
    /**
     * Null means the flag has not been read yet; isFeatureEnabled fills it in.
     */
    public static volatile Boolean featureEnabled = null;

    /**
     * Only colors are dropped; sizeCache keeps its entries.
     */
    public static void clearColorCache() {
        colorCache.clear();
    }

    public static int getCachedColor(int colorId) {
        if (!isFeatureEnabled()) {
            return ContextUtils.getColorLegacy(colorId);
        }
        Integer value = colorCache.get(colorId);
        if (value != null) {
            return value;
        }
        int color = ContextUtils.getColorLegacy(colorId);
        // Two threads that miss at once both look the color up and put it; the later put simply
        // overwrites the earlier one.
        colorCache.put(colorId, color);
        return color;
    }

    public static int getCachedSize(int sizeId) {
        if (!isFeatureEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(sizeId);
        }
        Integer value = sizeCache.get(sizeId);
        if (value != null) {
            return value;
        }
        int cachedSize = ContextUtils.getDimensionOffsetLegacy(sizeId);
        sizeCache.put(sizeId, cachedSize);
        return cachedSize;
    }

    public static String getCachedString(int strId) {
        return ContextUtils.getStringLegacy(strId);
    }


    public static boolean isFeatureEnabled() {
        // The check-then-set takes no lock, so concurrent first calls may each query and trace;
        // the true passed to getBoolean is the default used when the interface has no value for
        // the key.
        if (featureEnabled == null) {
            if (FeatureManager.getInstance().getFeatureInterface() != null) {
                featureEnabled = FeatureManager.getInstance().getFeatureInterface().getBoolean("f_base_cached_context_util", true);
            } else {
                //若获取不到ab则默认关闭
                featureEnabled = false;
            }
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("CachedContextUtil feature open:", String.valueOf(featureEnabled)));
        }
        return featureEnabled;
    }
}
