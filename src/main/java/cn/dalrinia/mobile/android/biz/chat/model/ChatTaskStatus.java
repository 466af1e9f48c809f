package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;

/**
 * Declaration order fixes ordinal values and the order getEntries returns.
 */
public enum ChatTaskStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT;

    @NonNull3
    public static hz3<ChatTaskStatus> getEntries() {
        return ChatTaskStatus.ENTRIES;
    }

    private static final hz3<ChatTaskStatus> ENTRIES = EnumEntriesKt.b(values());
}
