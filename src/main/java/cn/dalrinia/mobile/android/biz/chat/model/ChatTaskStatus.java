/*
 * Three task statuses, NORMAL, RUNNING and AWAITING_INPUT; ordinal() runs from 0 to 2 in that
 * order, and getEntries lists them the same way.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatTaskStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT;

    @NonNull
    public static EnumEntries<ChatTaskStatus> getEntries() {
        return ChatTaskStatus.ENTRIES;
    }

    private static final EnumEntries<ChatTaskStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
}
