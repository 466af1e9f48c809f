/*
 * Lists three seat states, assigned, unassigned and not applicable, through a list built once at
 * class load and kept in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Seat status in a workspace. */
public enum WorkspaceSeatStatus {
    ASSIGNED,
    UNASSIGNED,
    NOT_APPLICABLE;

    private static final EnumEntries<WorkspaceSeatStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSeatStatus> getEntries() {
        return ENTRIES;
    }
}
