/*
 * Enumerates nine workspace selection stages, covering switch confirmation, member requests and
 * approval, rechecking, switching, an administrator assignment step and failure.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Stages of selecting a workspace. */
public enum WorkspaceSelectionStage {
    IDLE,
    SWITCH_CONFIRMATION,
    MEMBER_MAY_REQUEST,
    REQUESTING,
    MEMBER_AWAITING_APPROVAL,
    RECHECKING,
    SWITCHING,
    ADMINISTRATOR_MUST_ASSIGN,
    FAILED;

    /**
     * Built once from values(); getEntries returns it on each call.
     */
    private static final EnumEntries<WorkspaceSelectionStage> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceSelectionStage> getEntries() {
        return ENTRIES;
    }
}
