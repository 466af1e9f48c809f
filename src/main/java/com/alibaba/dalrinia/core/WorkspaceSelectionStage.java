/*
 * Defines nine workspace selection stages, with IDLE first and FAILED last, and exposes them
 * through a list built once at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceSelectionStage {
    /**
     * Declaration order sets ordinals from IDLE 0 to FAILED 8, so inserting a stage shifts every
     * later ordinal and every later getEntries position.
     */
    IDLE, SWITCH_CONFIRMATION, MEMBER_MAY_REQUEST, REQUESTING, MEMBER_AWAITING_APPROVAL, RECHECKING, SWITCHING, ADMINISTRATOR_MUST_ASSIGN, FAILED;

    @NonNull
    public static final WorkspaceSelectionStageCompanion Companion = new WorkspaceSelectionStageCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSelectionStage> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceSelectionStageCompanion {
        public WorkspaceSelectionStageCompanion() {
        }

        public WorkspaceSelectionStageCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceSelectionStageCompanion(int index) {
            this();
        }
    }
}
