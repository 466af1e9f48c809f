package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityKind;

import java.util.List;
import java.util.Objects;

/**
 * One organization row of the workspace and pending-identity lists: the identities of one
 * organization (a personal identity or one without an organization stands alone), the member the
 * row selects, whether the row holds the selected identity and whether any member can be chosen.
 * The pending-identity screen reads the same row as id, name, currentTeamId and teamIds.
 */
public final class IdentityTag {
    @NonNull
    public final String identityId;
    @NonNull
    public final WorkspaceIdentityKind kind;
    @NonNull
    public final String displayName;
    @NonNull
    public final List<String> memberIds;
    public final long memberCount;
    @Nullable
    public final String selectedMemberId;
    public final boolean selected;
    public final boolean selectable;

    public IdentityTag(@NonNull String identityId, @NonNull WorkspaceIdentityKind kind, @NonNull String displayName,
            @NonNull List<String> memberIds, @Nullable String selectedMemberId, boolean selected, boolean selectable) {
        this.identityId = identityId;
        this.kind = kind;
        this.displayName = displayName;
        this.memberIds = memberIds;
        this.memberCount = memberIds.size();
        this.selectedMemberId = selectedMemberId;
        this.selected = selected;
        this.selectable = selectable;
    }

    @NonNull
    public final String getId() {
        return this.identityId;
    }

    @NonNull
    public final String getName() {
        return this.displayName;
    }

    @Nullable
    public final String getCurrentTeamId() {
        return this.selectedMemberId;
    }

    @NonNull
    public final List<String> getTeamIds() {
        return this.memberIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdentityTag)) {
            return false;
        }
        IdentityTag other = (IdentityTag) obj;
        return this.identityId.equals(other.identityId) && this.kind == other.kind && this.displayName.equals(other.displayName)
                && this.memberIds.equals(other.memberIds) && Objects.equals(this.selectedMemberId, other.selectedMemberId)
                && this.selected == other.selected && this.selectable == other.selectable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.identityId, this.kind, this.displayName, this.memberIds, this.selectedMemberId, this.selected, this.selectable);
    }

    @Override
    @NonNull
    public String toString() {
        return "IdentityTag(identityId=" + this.identityId + ", kind=" + this.kind + ", displayName=" + this.displayName
                + ", memberIds=" + this.memberIds + ", selectedMemberId=" + this.selectedMemberId + ", selected=" + this.selected
                + ", selectable=" + this.selectable + ")";
    }
}
