/*
 * Defines four subtitle values for a workspace identity and exposes them in declaration order
 * through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceIdentitySubtitle {
    /**
     * Adds UNAVAILABLE and NO_SEAT after PERSONAL and ENTERPRISE, so the first two ordinals line
     * up with WorkspaceIdentityOptionKind (0 and 1) and the other two have no counterpart there.
     */
    PERSONAL, ENTERPRISE, UNAVAILABLE, NO_SEAT;

    @NonNull
    public static final WorkspaceIdentitySubtitleCompanion Companion = new WorkspaceIdentitySubtitleCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceIdentitySubtitle> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceIdentitySubtitleCompanion {
        public WorkspaceIdentitySubtitleCompanion() {
        }

        public WorkspaceIdentitySubtitleCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceIdentitySubtitleCompanion(int index) {
            this();
        }
    }
}
