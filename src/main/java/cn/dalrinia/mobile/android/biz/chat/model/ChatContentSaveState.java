/*
 * Four save states, DISABLED, PENDING, SAVED and FAILED, shared through a cached entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentSaveState {
    /**
     * Ordinals run from 0 for DISABLED to 3 for FAILED.
     */
    DISABLED,
    PENDING,
    SAVED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentSaveState> getEntries() {
        return $ENTRIES;
    }
}
