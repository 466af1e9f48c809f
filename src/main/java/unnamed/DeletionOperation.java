/*
 * Holds one website deletion's state as a value with final fields. The constructor stores all six
 * fields and the getters return them. equals, hashCode and toString each cover all six in
 * declaration order.
 */
package unnamed;

import com.alibaba.dalrinia.core.WebsiteDeletionPhase;
import com.alibaba.dalrinia.core.WebsiteFailure;

/**
 * A website delete in progress: what is deleted, when, its phase, the failure met and how many attempts were made.
 */
public final class DeletionOperation {

    public final String targetId;
    public final String targetName;
    public final long deletedAt;
    public final WebsiteDeletionPhase phase;
    public final WebsiteFailure failure;
    public final long attempts;

    public DeletionOperation(String targetId, String targetName, long deletedAt, WebsiteDeletionPhase phase, WebsiteFailure failure, long attempts) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.deletedAt = deletedAt;
        this.phase = phase;
        this.failure = failure;
        this.attempts = attempts;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public WebsiteDeletionPhase getPhase() {
        return phase;
    }

    public WebsiteFailure getFailure() {
        return failure;
    }

    public long getAttempts() {
        return attempts;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeletionOperation)) {
            return false;
        }
        DeletionOperation that = (DeletionOperation) other;
        // Two operations are equal only when every field matches, so the same target at a later
        // phase or with one more attempt counts as a different value.
        return Equality.areEqual(targetId, that.targetId)
                && Equality.areEqual(targetName, that.targetName)
                && deletedAt == that.deletedAt
                && Equality.areEqual(phase, that.phase)
                && Equality.areEqual(failure, that.failure)
                && attempts == that.attempts;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and multiplies by 31 before each field, with null fields adding 0. For
        // longs, Long.hashCode folds the high 32 bits onto the low ones, so attempts of 3 adds 3.
        int result = 0;
        result = result * 31 + (targetId == null ? 0 : targetId.hashCode());
        result = result * 31 + (targetName == null ? 0 : targetName.hashCode());
        result = result * 31 + Long.hashCode(deletedAt);
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + Long.hashCode(attempts);
        return result;
    }

    @Override
    public String toString() {
        // Follows the data-class form and prints null fields as null, for example
        // DeletionOperation(targetId=a, targetName=null, and so on).
        return "DeletionOperation(targetId=" + targetId + ", targetName=" + targetName + ", deletedAt=" + deletedAt + ", phase=" + phase + ", failure=" + failure + ", attempts=" + attempts + ")";
    }
}
