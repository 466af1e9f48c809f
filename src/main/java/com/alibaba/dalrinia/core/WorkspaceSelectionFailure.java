/*
 * Defines three workspace selection failure values and exposes them in declaration order through a
 * shared read-only list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceSelectionFailure {
    INVALID_TARGET, TARGET_UNAVAILABLE, REQUEST_FAILED;

    @NonNull
    public static final WorkspaceSelectionFailureCompanion Companion = new WorkspaceSelectionFailureCompanion(0);
    /**
     * Built from values() once at class initialization; INVALID_TARGET, TARGET_UNAVAILABLE and
     * REQUEST_FAILED keep ordinals 0, 1 and 2.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSelectionFailure> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceSelectionFailureCompanion {
        public WorkspaceSelectionFailureCompanion() {
        }

        public WorkspaceSelectionFailureCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceSelectionFailureCompanion(int index) {
            this();
        }
    }
}
