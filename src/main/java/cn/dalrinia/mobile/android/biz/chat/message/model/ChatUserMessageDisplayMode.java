package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import kotlin.enums.EnumEntries;

public enum ChatUserMessageDisplayMode {
    CLOUD,
    REMOTE;

    @bn8
    public static EnumEntries<ChatUserMessageDisplayMode> getEntries() {
        return ENTRIES;
    }

    /**
     * Constants initialize first, so values() already holds both modes.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
