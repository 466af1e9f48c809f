/*
 * Enumerates four constants and caches them once in an EnumEntries list, so getEntries returns
 * that same list on every call instead of copying values().
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduledPaginationTriggerReason {
    FORWARD_SCROLL,
    INITIAL_UNDERFILL,
    CONTINUED_UNDERFILL,
    GEOMETRY_ONLY;

    private static final EnumEntries<ScheduledPaginationTriggerReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledPaginationTriggerReason> getEntries() {
        return $ENTRIES;
    }
}
