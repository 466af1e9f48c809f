/*
 * Three question states, UNCONFIRMED, ANSWERED and CANCELLED, exposed through one static entries
 * list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentQuestionState {
    /**
     * UNCONFIRMED is first, so it heads getEntries and has ordinal 0.
     */
    UNCONFIRMED,
    ANSWERED,
    CANCELLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentQuestionState> getEntries() {
        return $ENTRIES;
    }
}
