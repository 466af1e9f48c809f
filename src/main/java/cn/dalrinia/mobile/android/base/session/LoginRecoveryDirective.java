/*
 * Enumerates nine recovery instructions covering what login keeps, clears or retries after a
 * failure.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Indicates what to keep, retry or reset when login recovers. */
public enum LoginRecoveryDirective {
    KEEP_CURRENT_SESSION,
    KEEP_PHONE_INPUT,
    KEEP_VERIFICATION_CODE,
    CLEAR_VERIFICATION_CODE_AND_REFRESH_COOLDOWN,
    CLEAR_VERIFICATION_CODE_KEEP_COOLDOWN,
    CONFIRM_ACCOUNT,
    RETRY_RESTORE,
    RESTART_LOGIN,
    RETRY_STORAGE;

    /**
     * Built once from values(); getEntries returns this same list in declaration order, so
     * reordering constants changes both that order and each ordinal.
     */
    private static final EnumEntries<LoginRecoveryDirective> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LoginRecoveryDirective> getEntries() {
        return ENTRIES;
    }
}
