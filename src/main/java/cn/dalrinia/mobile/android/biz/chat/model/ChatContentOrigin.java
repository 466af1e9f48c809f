/*
 * Four content origins, MEMORY, LOCAL, REMOTE and MIXED, exposed as one shared declaration-ordered
 * list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentOrigin {
    MEMORY,
    LOCAL,
    REMOTE,
    MIXED;

    /**
     * Final and set at class load.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentOrigin> getEntries() {
        return $ENTRIES;
    }
}
