package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * Two values only; COMPLETE is ordinal 0 and PARTIAL ordinal 1.
 */
public enum ChatContentCompleteness {
    COMPLETE,
    PARTIAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ChatContentCompleteness> getEntries() {
        return $ENTRIES;
    }
}
