/*
 * Records one exit of a remote home task: an id, a selection revision, the target, an optional
 * session reference and the exit reason. target and reason are checked non-null on construction,
 * in copy and in their setters; reference alone may be null, and the two longs take any value.
 * copy$default picks each of the five positions from either the source or the argument and
 * rebuilds through copy. equals checks all five fields, and hashCode folds them in the same order
 * but takes the target only through its deviceId.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteHomeTaskExitReason;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteHomeTaskExit {
    public long id;
    @NonNull
    public DesktopRemoteHomeTaskExitReason reason;
    /**
     * Null means there is no session reference; it then adds 0 to the hash and prints as "null".
     */
    @Nullable
    public DesktopRemoteSessionRef reference;
    public long selectionRevision;
    @NonNull
    public DesktopRemoteTarget target;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public DesktopRemoteHomeTaskExit(long id, long selectionRevision, @NonNull DesktopRemoteTarget target, @Nullable DesktopRemoteSessionRef reference, @NonNull DesktopRemoteHomeTaskExitReason reason) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.id = id;
        this.selectionRevision = selectionRevision;
        this.target = target;
        this.reference = reference;
        this.reason = reason;
    }

    /**
     * The marker parameter is ignored; this constructor only forwards to the five-argument one and
     * so keeps its null checks.
     */
    public DesktopRemoteHomeTaskExit(long id, long selectionRevision, DesktopRemoteTarget target, DesktopRemoteSessionRef reference, DesktopRemoteHomeTaskExitReason reason, DefaultConstructorMarker marker) {
        this(id, selectionRevision, target, reference, reason);
    }

    // Each set bit of mask keeps the source's value for that position.
    public static DesktopRemoteHomeTaskExit copy$default(DesktopRemoteHomeTaskExit source, long id, long selectionRevision, DesktopRemoteTarget target, DesktopRemoteSessionRef reference, DesktopRemoteHomeTaskExitReason reason, int mask, Object marker) {
        // Bit values are 1 for id, 2 for selectionRevision, 4 for target, 8 for reference and 16
        // for reason. Example: mask 29, every bit but 2, copies the source except for a new
        // selectionRevision.
        if ((mask & 1) != 0) {
            id = source.id;
        }
        if ((mask & 2) != 0) {
            selectionRevision = source.selectionRevision;
        }
        if ((mask & 4) != 0) {
            target = source.target;
        }
        if ((mask & 8) != 0) {
            reference = source.reference;
        }
        if ((mask & 16) != 0) {
            reason = source.reason;
        }
        return source.copy(id, selectionRevision, target, reference, reason);
    }

    /**
     * component numbers follow constructor order: id, selectionRevision, target, reference,
     * reason.
     */
    public final long component1() {
        return this.id;
    }

    public final long component2() {
        return this.selectionRevision;
    }

    @NonNull
    public final DesktopRemoteTarget component3() {
        return this.target;
    }

    @Nullable
    public final DesktopRemoteSessionRef component4() {
        return this.reference;
    }

    @NonNull
    public final DesktopRemoteHomeTaskExitReason component5() {
        return this.reason;
    }

    @NonNull
    public final DesktopRemoteHomeTaskExit copy(long id, long selectionRevision, @NonNull DesktopRemoteTarget target, @Nullable DesktopRemoteSessionRef reference, @NonNull DesktopRemoteHomeTaskExitReason reason) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(reason, "reason");
        return new DesktopRemoteHomeTaskExit(id, selectionRevision, target, reference, reason);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopRemoteHomeTaskExit)) {
            return false;
        }
        DesktopRemoteHomeTaskExit other = (DesktopRemoteHomeTaskExit) obj;
        // The longs are compared by value, target and reference through Equality.areEqual, and
        // reason by reference, so two exits holding different reason objects are never equal.
        if (this.id != other.id || this.selectionRevision != other.selectionRevision || !Equality.areEqual(this.target, other.target) || !Equality.areEqual(this.reference, other.reference) || this.reason != other.reason) {
            return false;
        }
        return true;
    }

    public final long getId() {
        return this.id;
    }

    @NonNull
    public final DesktopRemoteHomeTaskExitReason getReason() {
        return this.reason;
    }

    @Nullable
    public final DesktopRemoteSessionRef getReference() {
        return this.reference;
    }

    public final long getSelectionRevision() {
        return this.selectionRevision;
    }

    @NonNull
    public final DesktopRemoteTarget getTarget() {
        return this.target;
    }

    /**
     * equals compares whole targets while only deviceId enters this hash, so targets that compare
     * equal must also have equal deviceId values for the hash to agree with equals.
     */
    @Override
    public int hashCode() {
        // Long.hashCode combines the high and low 32 bits with exclusive or. Example: id 5 gives
        // 5, so this value is 155 before selectionRevision is combined.
        int hashCode = Long.hashCode(this.id) * 31;
        int afterRevision = LongHashing.combine(this.selectionRevision, hashCode, 31);
        // The target contributes through its wrapped value.
        int afterTarget = HashCombiner.combine(this.target.deviceId, afterRevision, 31);
        DesktopRemoteSessionRef reference = this.reference;
        // Example: with afterTarget 40 and a null reference, this step yields 40*31 = 1240; the
        // reason hash is then added without a further multiply.
        int afterReference = (afterTarget + (reference == null ? 0 : reference.hashCode())) * 31;
        return this.reason.hashCode() + afterReference;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * The target and reason setters apply the non-null check; setReference accepts null to clear
     * the reference, and the id and revision setters accept any long.
     */
    public final void setReason(@NonNull DesktopRemoteHomeTaskExitReason reason) {
        Intrinsics.checkNotNullParameter(reason, "<set-?>");
        this.reason = reason;
    }

    public final void setReference(@Nullable DesktopRemoteSessionRef reference) {
        this.reference = reference;
    }

    public final void setSelectionRevision(long selectionRevision) {
        this.selectionRevision = selectionRevision;
    }

    public final void setTarget(@NonNull DesktopRemoteTarget target) {
        Intrinsics.checkNotNullParameter(target, "<set-?>");
        this.target = target;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists id, selectionRevision, target, reference and reason in constructor order, with the
        // two longs written through LongAppender.
        StringBuilder builder = new StringBuilder("DesktopRemoteHomeTaskExit(id=");
        LongAppender.append(this.id, 10, builder, ", selectionRevision=");
        LongAppender.append(this.selectionRevision, 10, builder, ", target=");
        return builder.append(this.target).append(", reference=").append(this.reference).append(", reason=").append(this.reason).append(')').toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
