/*
 * Holds one snapshot of a remote desktop draft, the type DesktopRemoteApi's draft calls return,
 * with value semantics: equals compares all fifteen fields and hashCode folds the same fifteen, so
 * equal drafts hash alike. Every field is public and final, so reading a field directly or through
 * its getter gives the same value, and nothing reassigns a field after construction.
 */
package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteDraftPhase;
import com.alibaba.dalrinia.core.DesktopRemoteFailure;
import java.util.List;

/**
 * A draft of a remote desktop task: its target and session, times, reference, flags, phase, failure and receipts.
 */
public final class DesktopRemoteDraft {

    /**
     * Two fields share the DesktopRemoteTarget type, target here and optionalTarget further down;
     * equals and hashCode treat them as separate fields, so swapping them changes equality.
     */
    public final DesktopRemoteTarget target;
    public final String sessionId;
    /**
     * createdAt and updatedAt are primitive longs, so they can't be null and equals compares them
     * with ==.
     */
    public final long createdAt;
    public final long updatedAt;
    public final String reference;
    public final boolean requiresAuth;
    public final boolean canEdit;
    public final boolean local;
    public final boolean enabled;
    public final boolean isDraft;
    public final DesktopRemoteDraftPhase phase;
    public final DesktopRemoteTarget optionalTarget;
    public final DesktopRemoteFailure failure;
    public final DesktopRemoteDraftReceipt receipt;
    /**
     * The list is kept as the caller passed it, with no copy, so later changes to that list show
     * through getArtifacts, equals and hashCode.
     */
    public final List<DesktopRemoteDraftReceipt> artifacts;

    /**
     * The constructor checks nothing; hashCode maps each null reference to 0.
     */
    public DesktopRemoteDraft(DesktopRemoteTarget target, String sessionId, long createdAt, long updatedAt, String reference, boolean requiresAuth, boolean canEdit, boolean local, boolean enabled, boolean isDraft, DesktopRemoteDraftPhase phase, DesktopRemoteTarget optionalTarget, DesktopRemoteFailure failure, DesktopRemoteDraftReceipt receipt, List<DesktopRemoteDraftReceipt> artifacts) {
        this.target = target;
        this.sessionId = sessionId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.reference = reference;
        this.requiresAuth = requiresAuth;
        this.canEdit = canEdit;
        this.local = local;
        this.enabled = enabled;
        this.isDraft = isDraft;
        this.phase = phase;
        this.optionalTarget = optionalTarget;
        this.failure = failure;
        this.receipt = receipt;
        this.artifacts = artifacts;
    }

    public DesktopRemoteTarget getTarget() {
        return target;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getReference() {
        return reference;
    }

    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public DesktopRemoteDraftPhase getPhase() {
        return phase;
    }

    public DesktopRemoteTarget getOptionalTarget() {
        return optionalTarget;
    }

    public DesktopRemoteFailure getFailure() {
        return failure;
    }

    public DesktopRemoteDraftReceipt getReceipt() {
        return receipt;
    }

    public List<DesktopRemoteDraftReceipt> getArtifacts() {
        return artifacts;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof DesktopRemoteDraft)) {
            return false;
        }
        DesktopRemoteDraft that = (DesktopRemoteDraft) other;
        // Reference fields go through Equality.areEqual and primitives through ==, in declaration
        // order, stopping at the first mismatch.
        return Equality.areEqual(target, that.target)
                && Equality.areEqual(sessionId, that.sessionId)
                && createdAt == that.createdAt
                && updatedAt == that.updatedAt
                && Equality.areEqual(reference, that.reference)
                && requiresAuth == that.requiresAuth
                && canEdit == that.canEdit
                && local == that.local
                && enabled == that.enabled
                && isDraft == that.isDraft
                && Equality.areEqual(phase, that.phase)
                && Equality.areEqual(optionalTarget, that.optionalTarget)
                && Equality.areEqual(failure, that.failure)
                && Equality.areEqual(receipt, that.receipt)
                && Equality.areEqual(artifacts, that.artifacts);
    }

    @Override
    public int hashCode() {
        // Starts at 0, and for each field in declaration order multiplies by 31 and adds that
        // field's hash, 0 for a null reference. Example: target hash 7 and sessionId hash 2 give 0
        // * 31 + 7 = 7, then 7 * 31 + 2 = 219.
        int result = 0;
        result = result * 31 + (target == null ? 0 : target.hashCode());
        result = result * 31 + (sessionId == null ? 0 : sessionId.hashCode());
        // Long.hashCode XORs the high and low 32 bits, so large timestamps still fold into the int
        // result.
        result = result * 31 + Long.hashCode(createdAt);
        result = result * 31 + Long.hashCode(updatedAt);
        result = result * 31 + (reference == null ? 0 : reference.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so false flags still change the
        // result.
        result = result * 31 + Boolean.hashCode(requiresAuth);
        result = result * 31 + Boolean.hashCode(canEdit);
        result = result * 31 + Boolean.hashCode(local);
        result = result * 31 + Boolean.hashCode(enabled);
        result = result * 31 + Boolean.hashCode(isDraft);
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + (optionalTarget == null ? 0 : optionalTarget.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + (receipt == null ? 0 : receipt.hashCode());
        result = result * 31 + (artifacts == null ? 0 : artifacts.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; nested objects print through their own toString.
        return "DesktopRemoteDraft(target=" + target + ", sessionId=" + sessionId + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + ", reference=" + reference + ", requiresAuth=" + requiresAuth + ", canEdit=" + canEdit + ", local=" + local + ", enabled=" + enabled + ", isDraft=" + isDraft + ", phase=" + phase + ", optionalTarget=" + optionalTarget + ", failure=" + failure + ", receipt=" + receipt + ", artifacts=" + artifacts + ")";
    }
}
