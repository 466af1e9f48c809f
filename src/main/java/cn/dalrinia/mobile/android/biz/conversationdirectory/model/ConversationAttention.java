/*
 * Five attention states a conversation can carry, with NONE first. getEntries returns the
 * constants in declaration order from one EnumEntries list built when the class loads.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationAttention {
    NONE,
    UNREAD,
    RUNNING,
    FAILED,
    AWAITING_INPUT;

    private static final EnumEntries<ConversationAttention> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationAttention> getEntries() {
        return $ENTRIES;
    }
}
