package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

public enum ChatUserMessageDisplayMode {
    CLOUD,
    REMOTE;

    @bn8
    public static hz3<ChatUserMessageDisplayMode> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize first, so values() already holds both modes.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());
}
