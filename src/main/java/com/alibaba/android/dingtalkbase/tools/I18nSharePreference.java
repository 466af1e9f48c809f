/*
 * Keeps the user's chosen locale code in a separate SharedPreferences file named after the app
 * package, opened with MODE_MULTI_PROCESS. The constants list the locale codes and the key under
 * which the current one is stored.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ServiceLocator3;

public class I18nSharePreference {

    public static final String LOCALE_ZH_CN = "zh_CN"; // 简体中文
    public static final String LOCALE_ZH_TW = "zh_TW"; // 繁体中文
    public static final String LOCALE_ZH_HK = "zh_HK"; // 中文
    public static final String LOCALE_JA_JP = "ja_JP"; // 日语
    public static final String LOCALE_VI_VN = "vi_VN"; // 越南语
    public static final String LOCALE_EN_US = "en_US"; // 美式英语
    public static final String LOCALE_ID_ID = "id_ID"; // 印尼语

    public static final String KEY_CURRENT_LOCALE = "pref_current_locale"; // 当前语种

    /**
     * Built when the class is first loaded, so ServiceLocator3 must already hold the application
     * by then.
     */
    public static final String PREFS_NAME =
            ServiceLocator3.getInstance().getApplication().getPackageName() + "_preferences_i18n";

    /**
     * 获取语种
     *
     * @param key
     * @param def
     * @return value
     */
    public static String getLocaleString(String key, String def) {
        // Reads whichever key is given, not only KEY_CURRENT_LOCALE, and returns def when that key
        // is absent.
        return ServiceLocator3.getInstance()
                .getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .getString(key, def);
    }

    /**
     * 设置当前语种
     *
     * @param locale
     */
    public static void setCurrentLocale(String locale) {
        SharedPreferences sharedPreferences = ServiceLocator3.getInstance()
                .getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_CURRENT_LOCALE, locale);
        // apply() updates the in-memory value at once and writes to disk asynchronously, with no
        // result reported.
        editor.apply();
    }
}
