/*
 * Names four reasons for showing the login page; ENTRIES is built once from values(), so
 * getEntries returns the same declaration-ordered list each call.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Defines why the login page is shown. */
public enum LoginPageSource {
    COLD_START,
    TOKEN_EXPIRED,
    LOGOUT,
    UNKNOWN;

    private static final EnumEntries<LoginPageSource> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LoginPageSource> getEntries() {
        return ENTRIES;
    }
}
