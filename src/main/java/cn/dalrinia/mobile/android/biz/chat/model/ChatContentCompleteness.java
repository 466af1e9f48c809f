/*
 * Two completeness values, COMPLETE or PARTIAL, offered as a cached EnumEntries list in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentCompleteness {
    COMPLETE,
    PARTIAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Skips the array copy that values() makes on each call.
     */
    @NonNull
    public static EnumEntries<ChatContentCompleteness> getEntries() {
        return $ENTRIES;
    }
}
