/*
 * Mutable result for a scheduled-session history view: an optional history snapshot and an
 * optional failure, either, both or neither of which may be null. Setters change the fields in
 * place. equals, hashCode, toString and copy all read the current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SessionFailure2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledSessionHistoryViewResult {

    /**
     * Companion has no members, and its constructors ignore their arguments.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public ScheduledSessionHistoryState snapshot;

    @Nullable
    public SessionFailure2 failure;

    /**
     * Nothing ties the two fields together, so one result may carry a snapshot and a failure at
     * once.
     */
    public ScheduledSessionHistoryViewResult(@Nullable ScheduledSessionHistoryState snapshot, @Nullable SessionFailure2 sessionFailure2) {
        this.snapshot = snapshot;
        this.failure = sessionFailure2;
    }

    /**
     * Bit 1 keeps the receiver's snapshot and bit 2 keeps its failure. The new instance is built
     * directly rather than through copy.
     */
    public static ScheduledSessionHistoryViewResult copy$default(ScheduledSessionHistoryViewResult scheduledSessionHistoryViewResult, ScheduledSessionHistoryState scheduledSessionHistoryState, SessionFailure2 sessionFailure2, int mask, Object unused) {
        if ((mask & 1) != 0) {
            scheduledSessionHistoryState = scheduledSessionHistoryViewResult.snapshot;
        }
        if ((mask & 2) != 0) {
            sessionFailure2 = scheduledSessionHistoryViewResult.failure;
        }
        return new ScheduledSessionHistoryViewResult(scheduledSessionHistoryState, sessionFailure2);
    }

    @Nullable
    public final ScheduledSessionHistoryState getSnapshot() {
        return this.snapshot;
    }

    @Nullable
    public final SessionFailure2 getFailure() {
        return this.failure;
    }

    @NonNull
    public final ScheduledSessionHistoryViewResult copy(@Nullable ScheduledSessionHistoryState snapshot, @Nullable SessionFailure2 failure) {
        return new ScheduledSessionHistoryViewResult(snapshot, failure);
    }

    public final ScheduledSessionHistoryState component1() {
        return this.snapshot;
    }

    public final SessionFailure2 component2() {
        return this.failure;
    }

    /**
     * Through Intrinsics.areEqual, a null field compares equal only to null.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledSessionHistoryViewResult)) {
            return false;
        }
        ScheduledSessionHistoryViewResult scheduledSessionHistoryViewResult = (ScheduledSessionHistoryViewResult) other;
        if (!Intrinsics.areEqual(this.snapshot, scheduledSessionHistoryViewResult.snapshot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failure, scheduledSessionHistoryViewResult.failure)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null field contributes 0. With both null the hash is 0, and with only failure set it
        // equals the failure's hash. Otherwise it is snapshot's hash times 31 plus failure's hash.
        ScheduledSessionHistoryState scheduledSessionHistoryState = this.snapshot;
        int hash = (scheduledSessionHistoryState == null ? 0 : scheduledSessionHistoryState.hashCode()) * 31;
        SessionFailure2 sessionFailure2 = this.failure;
        return hash + (sessionFailure2 != null ? sessionFailure2.hashCode() : 0);
    }

    /**
     * Changing either field changes equals and hashCode, so an instance held in a hash-based
     * collection must not be mutated while it is stored there.
     */
    public final void setFailure(@Nullable SessionFailure2 sessionFailure2) {
        this.failure = sessionFailure2;
    }

    public final void setSnapshot(@Nullable ScheduledSessionHistoryState scheduledSessionHistoryState) {
        this.snapshot = scheduledSessionHistoryState;
    }

    /**
     * A null field prints as the text null.
     */
    @NonNull
    public String toString() {
        return "ScheduledSessionHistoryViewResult(snapshot=" + this.snapshot + ", failure=" + this.failure + ")";
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
