/*
 * Six execution states, SYNCHRONIZING through INTERRUPTED, with a declaration-ordered EnumEntries
 * list cached in a static field.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatExecutionState {
    /**
     * SYNCHRONIZING is ordinal 0, IDLE ordinal 4 and INTERRUPTED ordinal 5.
     */
    SYNCHRONIZING,
    SUBMITTING,
    RUNNING,
    STOPPING,
    IDLE,
    INTERRUPTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatExecutionState> getEntries() {
        return $ENTRIES;
    }
}
