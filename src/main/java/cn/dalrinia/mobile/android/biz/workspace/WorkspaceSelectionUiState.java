package cn.dalrinia.mobile.android.biz.workspace;

import java.util.Collections;
import java.util.List;

import unnamed.IdentityTag;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WorkspaceSelection;

/**
 * What the workspace selection page shows: the phase, the identities to choose from, the chosen
 * one, the pending seat step (alert) and the organizations, and whether a seat command runs.
 */
public final class WorkspaceSelectionUiState {
    public enum Phase {
        LOADING,
        EMPTY,
        SELECTING,
        SUBMITTING,
        RECOVERABLE_LOAD_FAILURE,
        RECOVERABLE_SUBMIT_FAILURE
    }

    @NonNull
    public final Phase phase;
    @NonNull
    public final List<WorkspaceChoice> choices;
    @Nullable
    public final String selectedId;
    @Nullable
    public final WorkspaceSelection alert;
    public final boolean seatCommandInFlight;
    @NonNull
    public final List<IdentityTag> organizations;

    public WorkspaceSelectionUiState(@NonNull Phase phase, @NonNull List<WorkspaceChoice> choices,
            @Nullable String selectedId, @Nullable WorkspaceSelection alert, boolean seatCommandInFlight,
            @NonNull List<IdentityTag> organizations) {
        this.phase = phase;
        this.choices = choices;
        this.selectedId = selectedId;
        this.alert = alert;
        this.seatCommandInFlight = seatCommandInFlight;
        this.organizations = organizations;
    }

    /** The state before the first snapshot: loading, nothing to choose. */
    @NonNull
    public static WorkspaceSelectionUiState loading() {
        return new WorkspaceSelectionUiState(Phase.LOADING, Collections.emptyList(), null, null, false,
                Collections.emptyList());
    }

    /** A submit or a seat command runs, so the page takes no new choice. */
    public boolean isBusy() {
        return phase == Phase.SUBMITTING || seatCommandInFlight;
    }
}
