/*
 * Defines eight workspace decision phase values, from IDLE to COMPLETED, and exposes them as one
 * read-only list in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceDecisionPhase {
    IDLE, LOADING, SELECTING, SUBMITTING, EMPTY, RECOVERABLE_FAILURE, EXPIRED, COMPLETED;

    @NonNull
    public static final WorkspaceDecisionPhaseCompanion Companion = new WorkspaceDecisionPhaseCompanion(0);
    /**
     * Initialized once, after the constants, so getEntries never returns a partly filled list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceDecisionPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceDecisionPhaseCompanion {
        public WorkspaceDecisionPhaseCompanion() {
        }

        public WorkspaceDecisionPhaseCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceDecisionPhaseCompanion(int index) {
            this();
        }
    }
}
