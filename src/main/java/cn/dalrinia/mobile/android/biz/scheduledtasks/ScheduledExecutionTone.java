/*
 * Lists the four tones for showing an execution state; getEntries returns a cached list of them in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScheduledExecutionTone {
    SECONDARY,
    PROGRESS,
    ERROR,
    TERTIARY;

    private static final EnumEntries<ScheduledExecutionTone> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScheduledExecutionTone> getEntries() {
        return ENTRIES;
    }
}
