/*
 * Five failure kinds: listing, delete, pin and rename each unavailable, plus UNAUTHENTICATED.
 * getEntries returns a cached EnumEntries list of them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationDirectoryFailure {
    LIST_UNAVAILABLE,
    DELETE_UNAVAILABLE,
    PIN_UNAVAILABLE,
    RENAME_UNAVAILABLE,
    UNAUTHENTICATED;

    private static final EnumEntries<ConversationDirectoryFailure> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationDirectoryFailure> getEntries() {
        return $ENTRIES;
    }
}
