/*
 * Keeps local on/off settings as "1"/"0" strings in app storage under category_key keys, reached
 * through a lazily created singleton. The dual-channel check reads two keys in the gaea_local
 * namespace, while setDualChannelV2 writes only the v2 key.
 */
package com.selrovel.protocol.gaea;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.AndroidUtils;

import unnamed.StringConcat4;

public class GaeaLocalSettingService {
    public static final String LOCAL_NAMESPACE = "gaea_local";
    public static final String DUAL_CHANNEL_KEY = "dual_channel";
    public static final String DUAL_CHANNEL_V2_KEY = "dual_channel_v2";

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile GaeaLocalSettingService instance;

    public static GaeaLocalSettingService getInstance() {
        if (instance == null) {
            synchronized (GaeaLocalSettingService.class) {
                if (instance == null) {
                    instance = new GaeaLocalSettingService();
                }
            }
        }
        return instance;
    }

    public boolean getBool(String category, String key, boolean defaultValue) {
        // 给 key加前缀
        String kk = buildKey(category, key);
        String value = AndroidUtils.getStoredValueOr(kk, "");
        TraceLogger.error("GaeaLocalSettingService getBool: " + kk + ": " + value);
        // Only a stored "1" gives true. "0", any other text, or no entry (read as "") gives false,
        // and defaultValue does not change this.
        return VALUE_TRUE.equals(value);
    }

    public final String buildKey(String category, String key) {
        return StringConcat4.concat(category, "_", key);
    }

    public boolean isDualChannelEnabled() {
        // Example: dual_channel stored as "1" keeps this true even after setDualChannelV2(false),
        // because that call writes only dual_channel_v2.
        return getBool(LOCAL_NAMESPACE, DUAL_CHANNEL_KEY, false)
                || getBool(LOCAL_NAMESPACE, DUAL_CHANNEL_V2_KEY, false);
    }

    public void updateBool(String category, String key, boolean value) {
        String kk = buildKey(category, key);
        // Writes "1" or "0", the same strings getBool tests against.
        AndroidUtils.saveStringToCache(kk, value ? VALUE_TRUE : VALUE_FALSE);
        TraceLogger.error("GaeaLocalSettingService updateBool: " + kk + ": " + value);
    }

    public void setDualChannelV2(boolean enable) {
        updateBool(LOCAL_NAMESPACE, DUAL_CHANNEL_V2_KEY, enable);
    }

    public static final String VALUE_FALSE = "0";
    public static final String VALUE_TRUE = "1";
}
