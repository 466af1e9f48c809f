/*
 * Two read statuses, CURRENT and STALE, offered as a static EnumEntries list in declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentReadStatus {
    CURRENT,
    STALE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Avoids copying the values() array on each call.
     */
    @NonNull
    public static EnumEntries<ChatContentReadStatus> getEntries() {
        return $ENTRIES;
    }
}
