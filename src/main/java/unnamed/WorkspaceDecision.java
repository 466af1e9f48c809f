/*
 * An immutable, data-class-style record of a workspace choice: the phase, the candidate
 * identities, the selected id, an optional selection and the organization tags. componentN, copy,
 * equals, hashCode and toString all cover the five fields in declaration order. copy$default fills
 * masked arguments from an existing decision. The marker constructor supplies a null selection and
 * an empty organization list as defaults.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspacePhase;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Workspace selection decision data.
 */
public final class WorkspaceDecision {
    @NonNull
    public final WorkspacePhase phase;
    @NonNull
    public final List<WorkspaceIdentity> identities;
    @Nullable
    public final String selectedId;
    @Nullable
    public final WorkspaceSelection workspaceSelection;
    @NonNull
    public final List<IdentityTag> organizations;

    /**
     * phase and organizations must be non-null, since hashCode dereferences them without a check.
     * Both lists are stored by reference.
     */
    public WorkspaceDecision(@NonNull WorkspacePhase phase, @NonNull List<WorkspaceIdentity> identities,
            @Nullable String selectedId, @Nullable WorkspaceSelection workspaceSelection,
            @NonNull List<IdentityTag> organizations) {
        this.phase = phase;
        this.identities = identities;
        this.selectedId = selectedId;
        this.workspaceSelection = workspaceSelection;
        this.organizations = organizations;
    }

    // Copies the decision, keeping the current value for every argument whose bit is set in mask.
    public static WorkspaceDecision copy$default(WorkspaceDecision decision, WorkspacePhase phase, List identities,
            String selectedId, WorkspaceSelection workspaceSelection, List organizations, int mask, Object unused) {
        // Mask bits follow parameter order: 1 phase, 2 identities, 4 selectedId, 8
        // workspaceSelection, 0x10 organizations. For example, mask 0x1B (1 + 2 + 8 + 0x10) keeps
        // everything except selectedId, which gives a copy with a new selected id.
        return decision.copy((mask & 1) != 0 ? decision.phase : phase,
                (mask & 2) != 0 ? decision.identities : identities,
                (mask & 4) != 0 ? decision.selectedId : selectedId,
                (mask & 8) != 0 ? decision.workspaceSelection : workspaceSelection,
                (mask & 0x10) != 0 ? decision.organizations : organizations);
    }

    @NonNull
    public final WorkspacePhase component1() {
        return phase;
    }

    @NonNull
    public final List<WorkspaceIdentity> component2() {
        return identities;
    }

    @Nullable
    public final String component3() {
        return selectedId;
    }

    @Nullable
    public final WorkspaceSelection component4() {
        return workspaceSelection;
    }

    @NonNull
    public final List<IdentityTag> component5() {
        return organizations;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkspaceDecision)) {
            return false;
        }
        WorkspaceDecision other = (WorkspaceDecision) o;
        // phase is compared by reference, and the other four fields through Equality.areEqual.
        if (phase != other.phase) {
            return false;
        }
        if (!Equality.areEqual(identities, other.identities)) {
            return false;
        }
        if (!Equality.areEqual(selectedId, other.selectedId)) {
            return false;
        }
        if (!Equality.areEqual(workspaceSelection, other.workspaceSelection)) {
            return false;
        }
        if (!Equality.areEqual(organizations, other.organizations)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final WorkspaceDecision copy(@NonNull WorkspacePhase phase, @NonNull List<WorkspaceIdentity> identities,
            @Nullable String selectedId, @Nullable WorkspaceSelection workspaceSelection,
            @NonNull List<IdentityTag> organizations) {
        return new WorkspaceDecision(phase, identities, selectedId, workspaceSelection, organizations);
    }

    @NonNull
    public final List<WorkspaceIdentity> getIdentities() {
        return identities;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme in equals' field order. HashCodes.combine folds
        // identities into the running value, and organizations is added last without a multiply.
        // For example, when selectedId and workspaceSelection are null, their steps only multiply
        // the running value by 31.
        int result = phase.hashCode() * 31;
        int combined = HashCodes.combine(identities, result, 31);
        int withSelectedId = (combined + (selectedId == null ? 0 : selectedId.hashCode())) * 31;
        int withSelection = (withSelectedId + (workspaceSelection != null ? workspaceSelection.hashCode() : 0)) * 31;
        return organizations.hashCode() + withSelection;
    }

    @NonNull
    public final List<IdentityTag> getOrganizations() {
        return organizations;
    }

    @NonNull
    public final WorkspacePhase getPhase() {
        return phase;
    }

    @Nullable
    public final String getSelectedId() {
        return selectedId;
    }

    @Nullable
    public final WorkspaceSelection getWorkspaceSelection() {
        return workspaceSelection;
    }

    @Override
    @NonNull
    public String toString() {
        // A null selectedId or workspaceSelection prints as null.
        return ToStrings.close(new StringBuilder("WorkspaceDecision(phase=").append(phase).append(", identities=")
                .append(identities).append(", selectedId=").append(selectedId).append(", workspaceSelection=")
                .append(workspaceSelection).append(", organizations="), organizations, ')');
    }

    // Applies the defaults for workspaceSelection and organizations whose bits are set in mask.
    public WorkspaceDecision(WorkspacePhase phase, List identities, String selectedId,
            WorkspaceSelection workspaceSelection, List organizations, int mask, DefaultConstructorMarker marker) {
        // Only bits 8 and 0x10 are read, and phase, identities and selectedId are always taken as
        // given. For example, mask 0x18 yields a null selection and EmptyList.INSTANCE, Kotlin's
        // shared empty list, for organizations.
        this(phase, identities, selectedId, (mask & 8) != 0 ? null : workspaceSelection,
                (mask & 0x10) != 0 ? EmptyList.INSTANCE : organizations);
    }
}
