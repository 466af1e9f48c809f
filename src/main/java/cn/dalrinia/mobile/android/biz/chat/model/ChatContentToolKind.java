/*
 * Eleven tool kinds, READ to OTHER, exposed as one static Kotlin EnumEntries list in declaration
 * order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentToolKind {
    READ,
    EDIT,
    DELETE,
    MOVE,
    SEARCH,
    EXECUTE,
    THINK,
    FETCH,
    SWITCH_MODE,
    BROWSER,
    /**
     * OTHER is last, ordinal 10; adding a constant before it moves its ordinal.
     */
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentToolKind> getEntries() {
        return $ENTRIES;
    }
}
