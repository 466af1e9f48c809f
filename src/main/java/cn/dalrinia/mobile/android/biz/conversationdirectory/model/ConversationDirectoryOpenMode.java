/*
 * Two open modes, LIVE and HISTORY_ONLY. getEntries returns a cached EnumEntries list of both in
 * declaration order, built once when the enum loads.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationDirectoryOpenMode {
    LIVE,
    HISTORY_ONLY;

    private static final EnumEntries<ConversationDirectoryOpenMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationDirectoryOpenMode> getEntries() {
        return $ENTRIES;
    }
}
