package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

/**
 * ENTRIES is built once and keeps declaration order for getEntries().
 */
public enum ScheduledExecutionChipTone {
    SUCCESS,
    INFO,
    ERROR,
    NEUTRAL;

    private static final EnumEntryList<ScheduledExecutionChipTone> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList<ScheduledExecutionChipTone> getEntries() {
        return ENTRIES;
    }
}
