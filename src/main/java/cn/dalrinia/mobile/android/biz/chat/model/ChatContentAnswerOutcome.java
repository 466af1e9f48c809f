package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * Exactly two outcomes: ANSWERED at ordinal 0, SKIPPED at ordinal 1.
 */
public enum ChatContentAnswerOutcome {
    ANSWERED,
    SKIPPED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ChatContentAnswerOutcome> getEntries() {
        return $ENTRIES;
    }
}
