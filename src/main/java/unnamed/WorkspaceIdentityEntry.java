/*
 * Immutable value of one identity: id, kind, optional organization id, display name and two
 * independent flags. Equality checks all six fields and compares only organizationId null-safely.
 * The hash uses the same six fields, so equal entries hash alike, as HashMap and HashSet require.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WorkspaceKind;

import java.util.Objects;

/**
 * One identity the login offers, as the organization tags are built from it: id, personal or
 * team, organization, name, whether it is the current one and whether it can be chosen.
 */
public final class WorkspaceIdentityEntry {
    @NonNull
    public final String id;
    @NonNull
    public final WorkspaceKind kind;
    @Nullable
    public final String organizationId;
    @NonNull
    public final String displayName;
    public final boolean isCurrent;
    public final boolean selectable;

    public WorkspaceIdentityEntry(@NonNull String id, @NonNull WorkspaceKind kind, @Nullable String organizationId,
            @NonNull String displayName, boolean isCurrent, boolean selectable) {
        this.id = id;
        this.kind = kind;
        this.organizationId = organizationId;
        this.displayName = displayName;
        this.isCurrent = isCurrent;
        this.selectable = selectable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceIdentityEntry)) {
            return false;
        }
        WorkspaceIdentityEntry that = (WorkspaceIdentityEntry) other;
        // The cheap boolean checks run first, so most mismatches return before any string
        // comparison. id and displayName are dereferenced directly and must be non-null, while
        // organizationId goes through Objects.equals because null is a valid value for it.
        return isCurrent == that.isCurrent && selectable == that.selectable && id.equals(that.id) && kind == that.kind
                && Objects.equals(organizationId, that.organizationId) && displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, kind, organizationId, displayName, isCurrent, selectable);
    }
}
