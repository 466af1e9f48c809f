/*
 * Five sync states, IDLE through CLOSED, with their declaration-ordered list built once at class
 * load.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentSyncState {
    IDLE,
    LOADING,
    READY,
    FAILED,
    CLOSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the single shared list.
     */
    @NonNull
    public static EnumEntries<ChatContentSyncState> getEntries() {
        return $ENTRIES;
    }
}
