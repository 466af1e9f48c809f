/*
 * Holds the four fields of a seat check as one immutable, comparable value. Two results are equal
 * when stage and failure are the same instances and the id and name strings match by value, and
 * hashCode mixes all four.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WorkspaceSelectionFailure;
import com.alibaba.dalrinia.core.WorkspaceSelectionStage;

import java.util.Objects;

/**
 * The core's report on a workspace selection: the stage, the failure if any, the identity being
 * selected and its display name, in the order its converter reads them.
 */
public final class SeatCheckResult {
    @NonNull
    public final WorkspaceSelectionStage stage;
    @Nullable
    public final WorkspaceSelectionFailure failure;
    @Nullable
    public final String targetId;
    @Nullable
    public final String displayName;

    /**
     * Stores the arguments as given and checks none of them, so callers must supply the stage.
     */
    public SeatCheckResult(@NonNull WorkspaceSelectionStage stage, @Nullable WorkspaceSelectionFailure failure,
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
        if (!(other instanceof SeatCheckResult)) {
            return false;
        }
        SeatCheckResult that = (SeatCheckResult) other;
        // stage and failure use == rather than equals, so a null failure matches only another null
        // failure.
        return stage == that.stage && failure == that.failure && Objects.equals(targetId, that.targetId)
                && Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stage, failure, targetId, displayName);
    }
}
