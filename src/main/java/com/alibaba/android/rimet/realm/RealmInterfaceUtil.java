/*
 * Reads the current locale string from I18nSharePreference under pref_current_locale, giving an
 * empty string when none is stored, and logs it only in debug or gray running modes.
 */
package com.alibaba.android.rimet.realm;

import com.alibaba.android.dingtalkbase.tools.I18nSharePreference;
import com.alibaba.doraemon.Doraemon;

import unnamed.ErrorLogger2;

public class RealmInterfaceUtil {
    public static String getCurrentLocale() {
        String locale = I18nSharePreference.getLocaleString("pref_current_locale", "");
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
            ErrorLogger2.log("getCurrentLocale: ", locale, "RealmInterfaceUtil");
        }
        return locale;
    }
}
