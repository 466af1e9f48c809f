/*
 * Five sandbox states in declaration order, which sets ordinal() from 0 for UNKNOWN to 4 for
 * UNAVAILABLE and the order of the shared getEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatSandboxState {
    UNKNOWN,
    RUNNING,
    PAUSED,
    KILLED,
    UNAVAILABLE;

    @NonNull
    public static EnumEntries<ChatSandboxState> getEntries() {
        return ChatSandboxState.ENTRIES;
    }

    private static final EnumEntries<ChatSandboxState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
