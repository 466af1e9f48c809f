/*
 * Persists the setting version for each hashed client id under the key "k_setting_gv_" followed by
 * the id. It falls back to DEFAULT_VERSION when the id is empty or nothing usable is stored. Reads
 * go through getStringFromPrefs and writes go through putStoredString, both called with the same
 * true flag. Clearing is the same as saving a null version.
 */
package com.selrovel.protocol.android.lwp;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.AndroidUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcatUtils;

public class RegSettingVersion {

    public static final String SETTING_VERSION_KEY_PREFIX = "k_setting_gv_";

    @NonNull
    public static String versionKey(@NonNull String hashedClientId) {
        return StringConcatUtils.concat(SETTING_VERSION_KEY_PREFIX, hashedClientId);
    }

    /**
     * "0" is returned both for an empty id and for a missing stored value, so callers cannot tell
     * those two cases apart.
     */
    public static final String DEFAULT_VERSION = "0";

    /**
     * 清除 version
     */
    public static void clearVersion(@Nullable String hashedClientId) {
        saveVersion(hashedClientId, null);
    }

    /**
     * 获取 version
     *
     * @return setting version
     */
    public static String getVersion(@Nullable String hashedClientId) {
        if (TextUtils.isEmpty(hashedClientId)) {
            return DEFAULT_VERSION;
        }
        String versionKey = versionKey(hashedClientId);
        // DEFAULT_VERSION is passed as the fallback for a missing entry.
        String ver = AndroidUtils.getStringFromPrefs(versionKey, DEFAULT_VERSION, true);
        // This extra null check still returns "0" if the prefs call gives back null.
        ver = ver != null ? ver : DEFAULT_VERSION;
        TraceLogger.infoFormatted("get setting version, key=%s version=%s", versionKey, ver);
        return ver;
    }

    /**
     * 保存 version
     *
     * @param version        setting version
     */
    public static void saveVersion(@Nullable String hashedClientId, @Nullable String version) {
        // An empty id writes nothing, so getVersion for that id keeps returning "0".
        if (TextUtils.isEmpty(hashedClientId)) {
            return;
        }
        String versionKey = versionKey(hashedClientId);
        TraceLogger.infoFormatted("save setting version, key=%s version=%s", versionKey, version);
        AndroidUtils.putStoredString(versionKey, version, true);
    }
}
