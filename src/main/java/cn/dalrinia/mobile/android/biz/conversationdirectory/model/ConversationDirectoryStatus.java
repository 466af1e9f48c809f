/*
 * Four statuses, with NORMAL first. getEntries returns the constants in declaration order from an
 * EnumEntries list built once at class load.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationDirectoryStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT,
    FAILED;

    private static final EnumEntries<ConversationDirectoryStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationDirectoryStatus> getEntries() {
        return $ENTRIES;
    }
}
