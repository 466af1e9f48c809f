package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

/**
 * getEntries() returns one cached list in declaration order, not a new array.
 */
public enum ScheduledExecutionTone {
    SECONDARY,
    PROGRESS,
    ERROR,
    TERTIARY;

    private static final EnumEntryList<ScheduledExecutionTone> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList<ScheduledExecutionTone> getEntries() {
        return ENTRIES;
    }
}
