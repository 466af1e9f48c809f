/*
 * Stores and reads the user's default app for each MIME type in preferences. The key is made by
 * appending the MIME type to a fixed prefix, and the app is identified by its entry title.
 */
package com.alibaba.android.dingtalkbase.external_open;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import unnamed.MenuEntry;

public class ExternalAppDefaultUtil {

    public static final String PREF_KEY_PREFIX = "pref_key_open_by_external_default_app_prefix_";

    public static String getDefaultApp(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }

        String prefKey = buildPrefKey(mimeType);
        return PreferenceUtilsV2.getString(prefKey);
    }

    public static String buildPrefKey(String s) {
        return StringUtils.concat(PREF_KEY_PREFIX, s);
    }

    /**
     * True only when the entry has a non-empty title equal to the stored default. With no stored
     * default, the equals check against null fails.
     */
    public static boolean isDefaultApp(String mimeType, MenuEntry item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return false;
        }

        String defaultApp = getDefaultApp(mimeType);
        return item.getTitle().equals(defaultApp);
    }

    public static void setDefaultApp(String mimeType, String appName) {
        if (TextUtils.isEmpty(mimeType)) {
            return;
        }

        String prefKey = buildPrefKey(mimeType);
        PreferenceUtilsV2.putString(null, prefKey, appName);
    }
}
