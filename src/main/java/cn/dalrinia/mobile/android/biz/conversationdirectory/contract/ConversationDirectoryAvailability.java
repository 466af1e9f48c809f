/*
 * Two states, ENABLED and DISABLED. getEntries returns one EnumEntries list, built once from
 * values() and shared by every caller, in declaration order.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationDirectoryAvailability {
    ENABLED,
    DISABLED;

    private static final EnumEntries<ConversationDirectoryAvailability> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationDirectoryAvailability> getEntries() {
        return $ENTRIES;
    }
}
