package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * UNKNOWN and UNAVAILABLE are separate constants; declaration order fixes ordinal and getEntries
 * order.
 */
public enum ChatSandboxState {
    UNKNOWN,
    RUNNING,
    PAUSED,
    KILLED,
    UNAVAILABLE;

    @NonNull3
    public static EnumEntries<ChatSandboxState> getEntries() {
        return ChatSandboxState.ENTRIES;
    }

    private static final EnumEntries<ChatSandboxState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
