/*
 * Enumerates eight phases of pending-identity handling, ending with three states for recoverable
 * failure, required restart and storage failure; getEntries returns one list built at class load.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Phases of handling a pending identity. */
public enum PendingIdentityPhase {
    IDLE,
    LOADING,
    SELECTING,
    SUBMITTING,
    CONFIRMING_ACCOUNT,
    RECOVERABLE_FAILURE,
    RESTART_REQUIRED,
    STORAGE_FAILURE;

    private static final EnumEntries<PendingIdentityPhase> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<PendingIdentityPhase> getEntries() {
        return ENTRIES;
    }
}
