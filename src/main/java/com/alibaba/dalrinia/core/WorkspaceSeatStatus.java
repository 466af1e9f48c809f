/*
 * Defines three seat status values, ASSIGNED, UNASSIGNED and NOT_APPLICABLE, with an empty
 * Companion holder and a cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceSeatStatus {
    /**
     * NOT_APPLICABLE is its own constant (ordinal 2), separate from UNASSIGNED (ordinal 1), so
     * callers can tell the two cases apart.
     */
    ASSIGNED, UNASSIGNED, NOT_APPLICABLE;

    @NonNull
    public static final WorkspaceSeatStatusCompanion Companion = new WorkspaceSeatStatusCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSeatStatus> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceSeatStatusCompanion {
        public WorkspaceSeatStatusCompanion() {
        }

        public WorkspaceSeatStatusCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceSeatStatusCompanion(int index) {
            this();
        }
    }
}
