/*
 * Three recovery choices, RESELECT, RETRY and NONE, exposed as a cached, declaration-ordered
 * EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatAttachmentRecoveryAction {
    RESELECT,
    RETRY,
    /**
     * NONE is last, so its ordinal is 2.
     */
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentRecoveryAction> getEntries() {
        return $ENTRIES;
    }
}
