package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;

/** Seat status in a workspace. */
public enum WorkspaceSeatStatus {
    ASSIGNED,
    UNASSIGNED,
    NOT_APPLICABLE;

    /**
     * Built once from values(). Entries and ordinal() follow declaration order.
     */
    private static final EnumEntries<WorkspaceSeatStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<WorkspaceSeatStatus> getEntries() {
        return ENTRIES;
    }
}
