/*
 * Two schedule badges, CLOCK and MODEL_UNAVAILABLE. getEntries returns a cached EnumEntries list
 * of both constants in declaration order.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationScheduleBadge {
    CLOCK,
    MODEL_UNAVAILABLE;

    private static final EnumEntries<ConversationScheduleBadge> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationScheduleBadge> getEntries() {
        return $ENTRIES;
    }
}
