/*
 * Enumerates eight phases of loading and choosing a workspace, from idle through selecting and
 * submitting to empty, failure, expired and completed; entries are cached.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Phases of loading and choosing a workspace. */
public enum WorkspacePhase {
    IDLE,
    LOADING,
    SELECTING,
    SUBMITTING,
    EMPTY,
    RECOVERABLE_FAILURE,
    EXPIRED,
    COMPLETED;

    private static final EnumEntries<WorkspacePhase> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspacePhase> getEntries() {
        return ENTRIES;
    }
}
