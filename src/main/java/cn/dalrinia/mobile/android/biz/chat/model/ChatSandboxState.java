package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;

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
    public static hz3<ChatSandboxState> getEntries() {
        return ChatSandboxState.ENTRIES;
    }

    private static final hz3<ChatSandboxState> ENTRIES = EnumEntriesKt.b(values());
}
