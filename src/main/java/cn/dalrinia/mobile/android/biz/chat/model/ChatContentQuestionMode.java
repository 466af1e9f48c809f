/*
 * Two question modes, SINGLE and MULTIPLE, with their declaration-ordered list cached for
 * getEntries.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentQuestionMode {
    SINGLE,
    MULTIPLE;

    /**
     * Built once from values() at class initialization.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentQuestionMode> getEntries() {
        return $ENTRIES;
    }
}
