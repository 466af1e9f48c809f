/*
 * Mutable holder for one snapshot: a revision, a phase, a confirmed byte count, an optional
 * failure and a retry flag. equals and hashCode cover all five fields. copy and
 * copyWithDefaults$default build new instances, while the setters change the fields in place.
 * Several getters come in pairs that return the same field. Changing a snapshot after putting it
 * in a hash-based collection changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LocalFileOfficeFailure;
import com.alibaba.dalrinia.core.LocalFileOfficePhase;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocalFileOfficeSnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public long revision;
    @NonNull
    public LocalFileOfficePhase phase;
    public long confirmedBytes;
    @Nullable
    public LocalFileOfficeFailure failure;
    public boolean canRetry;

    public LocalFileOfficeSnapshot(long revision, LocalFileOfficePhase phase, long confirmedBytes, LocalFileOfficeFailure failure, boolean canRetry) {
        this.revision = revision;
        this.phase = phase;
        this.confirmedBytes = confirmedBytes;
        this.failure = failure;
        this.canRetry = canRetry;
    }

    /**
     * The marker is not read; the call forwards to the main constructor.
     */
    public LocalFileOfficeSnapshot(long revision, LocalFileOfficePhase phase, long confirmedBytes, LocalFileOfficeFailure failure, boolean canRetry, DefaultConstructorMarker defaultConstructorMarker) {
        this(revision, phase, confirmedBytes, failure, canRetry);
    }

    /**
     * Each set bit in $mask replaces the matching argument with the source's field: 1 revision, 2
     * phase, 4 confirmedBytes, 8 failure, 16 canRetry. For example, mask 18 keeps the source's
     * phase and canRetry and takes the given revision, bytes and failure.
     */
    public static LocalFileOfficeSnapshot copyWithDefaults$default(LocalFileOfficeSnapshot localFileOfficeSnapshot, long revision, LocalFileOfficePhase phase, long confirmedBytes, LocalFileOfficeFailure localFileOfficeFailure, boolean canRetry, int $mask, Object object) {
        if ((($mask & 1) != 0)) {
            revision = localFileOfficeSnapshot.revision;
        }
        if ((($mask & 2) != 0)) {
            phase = localFileOfficeSnapshot.phase;
        }
        if ((($mask & 4) != 0)) {
            confirmedBytes = localFileOfficeSnapshot.confirmedBytes;
        }
        if ((($mask & 8) != 0)) {
            localFileOfficeFailure = localFileOfficeSnapshot.failure;
        }
        if (($mask & 16) != 0) {
            canRetry = localFileOfficeSnapshot.canRetry;
        }
        return localFileOfficeSnapshot.copy(revision, phase, confirmedBytes, localFileOfficeFailure, canRetry);
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final LocalFileOfficePhase getPhase() {
        return this.phase;
    }

    public final long getConfirmedBytes() {
        return this.confirmedBytes;
    }

    @Nullable
    public final LocalFileOfficeFailure getFailure() {
        return this.failure;
    }

    public final boolean getCanRetry() {
        return this.canRetry;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LocalFileOfficeSnapshot)) {
            return false;
        }
        LocalFileOfficeSnapshot other = (LocalFileOfficeSnapshot) object;
        if (this.revision != other.revision) {
            return false;
        }
        // Phase is compared by identity, not with equals.
        if (this.phase != other.phase) {
            return false;
        }
        if (this.confirmedBytes != other.confirmedBytes) {
            return false;
        }
        // failure is the only field that goes through ObjectEquality.areEqual; the others are
        // primitives or compared by identity.
        if (!ObjectEquality.areEqual(this.failure, other.failure)) {
            return false;
        }
        return this.canRetry == other.canRetry;
    }

    @NonNull
    public final LocalFileOfficeSnapshot copy(long revision,
                                              @NonNull LocalFileOfficePhase phase,
                                              long confirmedBytes,
                                              @Nullable LocalFileOfficeFailure failure,
                                              boolean canRetry) {
        // Always a new instance; the receiver is left unchanged.
        return new LocalFileOfficeSnapshot(revision, phase, confirmedBytes, failure, canRetry);
    }

    /**
     * Returns the same flag as getCanRetry.
     */
    public final boolean isRetryable() {
        return this.canRetry;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31. A null failure adds 0, while phase must be
        // non-null or hashCode throws.
        int result = Long.hashCode(this.revision) * 31;
        result = (this.phase.hashCode() + result) * 31;
        result = HashCodes.combine(this.confirmedBytes, result, 31);
        LocalFileOfficeFailure localFileOfficeFailure = this.failure;
        result = (result + (localFileOfficeFailure == null ? 0 : localFileOfficeFailure.hashCode())) * 31;
        return Boolean.hashCode(this.canRetry) + result;
    }

    /**
     * getConfirmedByteCount, getFailureState, getPhaseState and getRevisionNumber return the same
     * fields as the shorter getters.
     */
    public final long getConfirmedByteCount() {
        return this.confirmedBytes;
    }

    @Nullable
    public final LocalFileOfficeFailure getFailureState() {
        return this.failure;
    }

    @NonNull
    public final LocalFileOfficePhase getPhaseState() {
        return this.phase;
    }

    public final long getRevisionNumber() {
        return this.revision;
    }

    /**
     * The setters mutate this instance, which changes its equals and hashCode results.
     */
    public final void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public final void setConfirmedBytes(long confirmedBytes) {
        this.confirmedBytes = confirmedBytes;
    }

    public final void setFailure(@Nullable LocalFileOfficeFailure localFileOfficeFailure) {
        this.failure = localFileOfficeFailure;
    }

    public final void setPhase(@NonNull LocalFileOfficePhase phaseState) {
        this.phase = phaseState;
    }

    public final void setRevision(long revisionNumber) {
        this.revision = revisionNumber;
    }

    @Override
    @NonNull
    public String toString() {
        // Yields text such as LocalFileOfficeSnapshot(revision=3, phase=…, confirmedBytes=…,
        // failure=null, canRetry=…), with both longs in base 10.
        StringBuilder builder = new StringBuilder("LocalFileOfficeSnapshot(revision=");
        LongAppends.append(this.revision, 10, builder, ", phase=");
        builder.append(this.phase);
        builder.append(", confirmedBytes=");
        LongAppends.append(this.confirmedBytes, 10, builder, ", failure=");
        return BoolAppends.appendAndClose(builder.append(this.failure).append(", canRetry="), this.canRetry, ')');
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int unused) {
        }
    }
}
