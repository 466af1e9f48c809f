/*
 * Four coverage values, NOT_APPLICABLE, UNKNOWN, EMPTY and PRESENT, with a static
 * declaration-ordered entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentAttachmentCoverage {
    /**
     * NOT_APPLICABLE has ordinal 0 and heads the entries list.
     */
    NOT_APPLICABLE,
    UNKNOWN,
    EMPTY,
    PRESENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentAttachmentCoverage> getEntries() {
        return $ENTRIES;
    }
}
