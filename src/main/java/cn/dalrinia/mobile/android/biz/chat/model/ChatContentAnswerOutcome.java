/*
 * Two answer outcomes, ANSWERED and SKIPPED, available as a cached EnumEntries list in that order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentAnswerOutcome {
    ANSWERED,
    SKIPPED;

    /**
     * One list shared by all callers.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentAnswerOutcome> getEntries() {
        return $ENTRIES;
    }
}
