package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * Two parts: TRANSCRIPT at ordinal 0, SUMMARY at ordinal 1.
 */
public enum ChatListeningSourcePart {
    TRANSCRIPT,
    SUMMARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ChatListeningSourcePart> getEntries() {
        return $ENTRIES;
    }
}
