/*
 * Persists a registration cookie for each hashed client id in app storage under the key
 * "k_cookie_" followed by the id. Every public method returns early, or returns null, when the id
 * is null or empty, so no key is built from it. Clearing is the same as saving a null cookie.
 */
package com.selrovel.protocol.android.lwp;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.AndroidUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcatUtils;

public class RegCookie {

    public static final String COOKIE_KEY_PREFIX = "k_cookie_";

    @NonNull
    public static String cookieKey(@NonNull String hashedClientId) {
        // For example, id "abc" gives key "k_cookie_abc".
        return StringConcatUtils.concat(COOKIE_KEY_PREFIX, hashedClientId);
    }

    /**
     * 清除 cookie
     */
    public static void clearCookie(@Nullable String hashedClientId) {
        // Uses the same empty-id guard and key as saveCookie.
        saveCookie(hashedClientId, null);
    }

    /**
     * 获取 cookie
     *
     * @return cookie
     */
    @Nullable
    public static String getCookie(@Nullable String hashedClientId) {
        if (TextUtils.isEmpty(hashedClientId)) {
            return null;
        }
        String cookieKey = cookieKey(hashedClientId);
        String cookie = AndroidUtils.getStoredValue(cookieKey);
        // The log shows "***" instead of the cookie value, or null when none is stored.
        TraceLogger.infoFormatted("get cookie, key=%s cookie=%s", cookieKey, cookie != null ? "***" : null);
        return cookie;
    }

    /**
     * 保存 cookie
     *
     * @param cookie         cookie
     */
    public static void saveCookie(@Nullable String hashedClientId, @Nullable String cookie) {
        if (TextUtils.isEmpty(hashedClientId)) {
            return;
        }
        String cookieKey = cookieKey(hashedClientId);
        // The cookie value is masked in the log here as well.
        TraceLogger.infoFormatted("save cookie, key=%s cookie=%s", cookieKey, cookie != null ? "***" : null);
        AndroidUtils.saveStringToCache(cookieKey, cookie);
    }
}
