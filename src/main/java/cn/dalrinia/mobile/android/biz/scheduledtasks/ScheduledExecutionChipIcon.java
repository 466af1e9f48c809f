/*
 * Lists the four icon choices for an execution chip; getEntries returns a cached list of them in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScheduledExecutionChipIcon {
    CHECK,
    CLOSE,
    LOADING,
    NONE;

    private static final EnumEntries<ScheduledExecutionChipIcon> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScheduledExecutionChipIcon> getEntries() {
        return ENTRIES;
    }
}
