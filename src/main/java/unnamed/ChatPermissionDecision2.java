/*
 * Immutable value that records which option was chosen for a permission item and at which decision
 * revision. All three fields take part in equals, hashCode and toString, so two decisions match
 * only when item, option and revision are all equal. copy builds a new instance from explicit
 * values, and copy$default lets a caller replace only some of them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPermissionDecision2 {
    @NonNull
    public final String permissionItemId;
    @NonNull
    public final String optionId;
    public final long decisionRevision;

    /**
     * Both ids must be non-null: Intrinsics.checkNotNullParameter throws before any field is set,
     * so a constructed instance never holds a null id.
     */
    public ChatPermissionDecision2(@NonNull String permissionItemId, @NonNull String optionId, long decisionRevision) {
        Intrinsics.checkNotNullParameter(permissionItemId, "permissionItemId");
        Intrinsics.checkNotNullParameter(optionId, "optionId");
        this.permissionItemId = permissionItemId;
        this.optionId = optionId;
        this.decisionRevision = decisionRevision;
    }

    /**
     * Each set bit in mask keeps this decision's own value instead of the passed one: bit 1 the
     * item id, bit 2 the option id, bit 4 the revision. For example, mask 5 yields a copy with the
     * new option id but the old item id and revision.
     */
    public static ChatPermissionDecision2 copy$default(ChatPermissionDecision2 decision, String permissionItemId, String optionId, long decisionRevision, int mask, Object marker) {
        if ((mask & 1) != 0) {
            permissionItemId = decision.permissionItemId;
        }
        if ((mask & 2) != 0) {
            optionId = decision.optionId;
        }
        if ((mask & 4) != 0) {
            decisionRevision = decision.decisionRevision;
        }
        return decision.copy(permissionItemId, optionId, decisionRevision);
    }

    @NonNull
    public final String getPermissionItemId() {
        return this.permissionItemId;
    }

    @NonNull
    public final String getOptionId() {
        return this.optionId;
    }

    public final long getDecisionRevision() {
        return this.decisionRevision;
    }

    @NonNull
    public final ChatPermissionDecision2 copy(@NonNull String permissionItemId, @NonNull String optionId, long decisionRevision) {
        Intrinsics.checkNotNullParameter(permissionItemId, "permissionItemId");
        Intrinsics.checkNotNullParameter(optionId, "optionId");
        return new ChatPermissionDecision2(permissionItemId, optionId, decisionRevision);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatPermissionDecision2)) {
            return false;
        }
        ChatPermissionDecision2 decision = (ChatPermissionDecision2) other;
        if (!Intrinsics.areEqual(this.permissionItemId, decision.permissionItemId) || !Intrinsics.areEqual(this.optionId, decision.optionId) || this.decisionRevision != decision.decisionRevision) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatPermissionDecision(permissionItemId=" + this.permissionItemId + ", optionId=" + this.optionId + ", decisionRevision=" + this.decisionRevision + ')';
    }

    /**
     * Combines the three fields with the usual multiply-by-31 scheme over exactly the fields
     * equals compares, so equal decisions always hash alike.
     */
    @Override
    public int hashCode() {
        return (((this.permissionItemId.hashCode() * 31) + this.optionId.hashCode()) * 31) + Long.hashCode(this.decisionRevision);
    }

    /**
     * Returns the same field as getPermissionItemId; getRevision and getOption below likewise
     * mirror the other two getters.
     */
    @NonNull
    public final String getPermissionItem() {
        return this.permissionItemId;
    }

    public final long getRevision() {
        return this.decisionRevision;
    }

    @NonNull
    public final String getOption() {
        return this.optionId;
    }
}
