/*
 * Defines two workspace kinds, PERSONAL and TEAM, and exposes them through a list built once at
 * class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceKind {
    PERSONAL, TEAM;

    @NonNull
    public static final WorkspaceKindCompanion Companion = new WorkspaceKindCompanion(0);
    /**
     * Holds PERSONAL then TEAM, and getEntries returns this same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceKind> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceKindCompanion {
        public WorkspaceKindCompanion() {
        }

        public WorkspaceKindCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceKindCompanion(int index) {
            this();
        }
    }
}
