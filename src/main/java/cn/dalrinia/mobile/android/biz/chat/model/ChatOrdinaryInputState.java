/*
 * Lists three ordinary-input states, AVAILABLE and two BLOCKED_BY variants, with getEntries
 * returning one list built once from values() and shared across calls.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatOrdinaryInputState {
    AVAILABLE,
    BLOCKED_BY_QUESTION,
    BLOCKED_BY_SANDBOX_UNAVAILABLE;

    @NonNull
    public static EnumEntries<ChatOrdinaryInputState> getEntries() {
        return ChatOrdinaryInputState.ENTRIES;
    }

    private static final EnumEntries<ChatOrdinaryInputState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
