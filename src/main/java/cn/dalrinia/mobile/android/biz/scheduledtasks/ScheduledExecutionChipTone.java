/*
 * Lists the four colour tones an execution chip can take; getEntries returns a cached list of them
 * in declaration order.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScheduledExecutionChipTone {
    SUCCESS,
    INFO,
    ERROR,
    NEUTRAL;

    private static final EnumEntries<ScheduledExecutionChipTone> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScheduledExecutionChipTone> getEntries() {
        return ENTRIES;
    }
}
