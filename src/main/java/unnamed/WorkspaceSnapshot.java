/*
 * Immutable state of choosing a workspace: phase, offered identities, optional selected id and
 * optional seat-check result. Equality compares all four fields, the identity list element by
 * element, and the hash covers the same fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WorkspaceDecisionPhase;

import java.util.List;
import java.util.Objects;

/**
 * The core's state of choosing a workspace after sign-in: the phase, the identities offered, the
 * selected one and how selecting it went.
 */
public final class WorkspaceSnapshot {
    @NonNull
    public final WorkspaceDecisionPhase phase;
    /**
     * The list is kept as passed in, not copied, so later changes to it show through equals and
     * hashCode.
     */
    @NonNull
    public final List<WorkspaceIdentityOption> identities;
    @Nullable
    public final String selectedId;
    @Nullable
    public final SeatCheckResult workspaceSelection;

    public WorkspaceSnapshot(@NonNull WorkspaceDecisionPhase phase, @NonNull List<WorkspaceIdentityOption> identities,
            @Nullable String selectedId, @Nullable SeatCheckResult workspaceSelection) {
        this.phase = phase;
        this.identities = identities;
        this.selectedId = selectedId;
        this.workspaceSelection = workspaceSelection;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceSnapshot)) {
            return false;
        }
        WorkspaceSnapshot that = (WorkspaceSnapshot) other;
        // Identities is dereferenced directly and must be non-null. workspaceSelection is compared
        // through SeatCheckResult's own equals, and two nulls count as equal.
        return phase == that.phase && identities.equals(that.identities) && Objects.equals(selectedId, that.selectedId)
                && Objects.equals(workspaceSelection, that.workspaceSelection);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phase, identities, selectedId, workspaceSelection);
    }
}
