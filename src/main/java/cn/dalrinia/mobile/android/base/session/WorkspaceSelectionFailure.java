/*
 * Names three reasons a workspace selection fails, an invalid target, an unavailable target or a
 * failed request, with entries cached in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Reasons a workspace selection fails. */
public enum WorkspaceSelectionFailure {
    INVALID_TARGET,
    TARGET_UNAVAILABLE,
    REQUEST_FAILED;

    private static final EnumEntries<WorkspaceSelectionFailure> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSelectionFailure> getEntries() {
        return ENTRIES;
    }
}
