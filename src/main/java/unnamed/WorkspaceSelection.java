/*
 * Immutable state of choosing a workspace. Only stage is required; failure, target id and display
 * name may each be null. Equality and hashing cover all four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspaceSelectionFailure;
import cn.dalrinia.mobile.android.base.session.WorkspaceSelectionStage;

import java.util.Objects;

/**
 * Where choosing a workspace stands on the login screen: the stage, the failure if any, the
 * identity being selected and its display name.
 */
public final class WorkspaceSelection {
    @NonNull
    public final WorkspaceSelectionStage stage;
    @Nullable
    public final WorkspaceSelectionFailure failure;
    @Nullable
    public final String targetId;
    @Nullable
    public final String displayName;

    public WorkspaceSelection(@NonNull WorkspaceSelectionStage stage, @Nullable WorkspaceSelectionFailure failure,
            @Nullable String targetId, @Nullable String displayName) {
        this.stage = stage;
        this.failure = failure;
        this.targetId = targetId;
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceSelection)) {
            return false;
        }
        WorkspaceSelection that = (WorkspaceSelection) other;
        // Stage and failure are compared by reference with ==, so two selections that both have a
        // null failure count as equal on it. targetId and displayName are compared null-safely by
        // content.
        return stage == that.stage && failure == that.failure && Objects.equals(targetId, that.targetId)
                && Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the nullable fields and hashes the same four fields that equals
        // compares, so equal selections hash alike.
        return Objects.hash(stage, failure, targetId, displayName);
    }
}
