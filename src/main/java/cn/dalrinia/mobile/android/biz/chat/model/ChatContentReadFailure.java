/*
 * Six read failure constants, UNSUPPORTED_VERSION through UNAVAILABLE, listed through a cached
 * declaration-ordered EnumEntries.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentReadFailure {
    UNSUPPORTED_VERSION,
    CLOSED,
    CORRUPT,
    TOO_LARGE,
    /**
     * STALE here is a different type from ChatContentReadStatus.STALE, so the two never compare
     * equal.
     */
    STALE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentReadFailure> getEntries() {
        return $ENTRIES;
    }
}
