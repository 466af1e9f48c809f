package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

/**
 * ENTRIES is built once, so getEntries() avoids copying values() on each call.
 */
public enum ScheduledExecutionChipIcon {
    CHECK,
    CLOSE,
    LOADING,
    NONE;

    private static final EnumEntryList<ScheduledExecutionChipIcon> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList<ScheduledExecutionChipIcon> getEntries() {
        return ENTRIES;
    }
}
