/*
 * Holds the state of an HTML file preview: revision and generation counters, a phase, an optional
 * failure, and whether retry and save are allowed. It follows the Kotlin data-class pattern, with
 * component1 to component6 in field order, equals and hashCode over all six fields, and copy and
 * copy$default for altered copies. Public setters change fields in place, and every field feeds
 * equals and hashCode. So changing a snapshot while it sits in a hash-based collection leaves it
 * filed under a stale hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DocumentFilePreviewFailure;
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HtmlFilePreviewSnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public long revision;
    public long generation;
    @NonNull
    public HtmlFilePreviewPhase phase;
    @Nullable
    public DocumentFilePreviewFailure failure;
    public boolean canRetry;
    public boolean canSave;

    public HtmlFilePreviewSnapshot(long revision, long generation, HtmlFilePreviewPhase phase,
            DocumentFilePreviewFailure failure, boolean canRetry, boolean canSave) {
        this.revision = revision;
        this.generation = generation;
        this.phase = phase;
        this.failure = failure;
        this.canRetry = canRetry;
        this.canSave = canSave;
    }

    // Each set bit in the mask takes the current value instead of the given argument.
    public static HtmlFilePreviewSnapshot copy$default(HtmlFilePreviewSnapshot snapshot, long revision,
            long generation, HtmlFilePreviewPhase phase, DocumentFilePreviewFailure failure, boolean canRetry,
            boolean canSave, int mask, Object marker) {
        // Bits map in field order: 1 revision, 2 generation, 4 phase, 8 failure, 0x10 canRetry,
        // 0x20 canSave. With mask 0x05 the copy keeps this snapshot's revision and phase and takes
        // the other four from the arguments; marker is not read.
        return snapshot.copy((mask & 1) != 0 ? snapshot.revision : revision,
                (mask & 2) != 0 ? snapshot.generation : generation,
                (mask & 4) != 0 ? snapshot.phase : phase,
                (mask & 8) != 0 ? snapshot.failure : failure,
                (mask & 0x10) != 0 ? snapshot.canRetry : canRetry,
                (mask & 0x20) != 0 ? snapshot.canSave : canSave);
    }

    public final long component1() {
        return revision;
    }

    public final long component2() {
        return generation;
    }

    @NonNull
    public final HtmlFilePreviewPhase component3() {
        return phase;
    }

    @Nullable
    public final DocumentFilePreviewFailure component4() {
        return failure;
    }

    public final boolean component5() {
        return canRetry;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HtmlFilePreviewSnapshot)) {
            return false;
        }
        HtmlFilePreviewSnapshot other = (HtmlFilePreviewSnapshot) o;
        if (revision != other.revision) {
            return false;
        }
        if (generation != other.generation) {
            return false;
        }
        // Phase is compared by identity, while failure may be null and goes through
        // ObjectChecks.areEqual instead of a direct equals call.
        if (phase != other.phase) {
            return false;
        }
        if (!ObjectChecks.areEqual(failure, other.failure)) {
            return false;
        }
        if (canRetry != other.canRetry) {
            return false;
        }
        return canSave == other.canSave;
    }

    public final boolean component6() {
        return canSave;
    }

    @NonNull
    public final HtmlFilePreviewSnapshot copy(long revision, long generation, @NonNull HtmlFilePreviewPhase phase,
            @Nullable DocumentFilePreviewFailure failure, boolean canRetry, boolean canSave) {
        return new HtmlFilePreviewSnapshot(revision, generation, phase, failure, canRetry, canSave);
    }

    @Override
    public int hashCode() {
        // The running hash is multiplied by 31 before each next field is added, a null failure
        // adds 0, and canSave is added last without a multiply. For example, revision 1 starts the
        // chain at Long.hashCode(1) * 31 = 31. LongHashStep and BooleanHashStep receive the field,
        // the running value and 31 for the generation and canRetry steps.
        int revisionHash = Long.hashCode(revision) * 31;
        int generationHash = LongHashStep.combine(generation, revisionHash, 31);
        int phaseHash = (phase.hashCode() + generationHash) * 31;
        DocumentFilePreviewFailure failure = this.failure;
        int failureHash = (phaseHash + (failure == null ? 0 : failure.hashCode())) * 31;
        int retryHash = BooleanHashStep.next(canRetry, failureHash, 31);
        return Boolean.hashCode(canSave) + retryHash;
    }

    public final boolean getCanRetry() {
        return canRetry;
    }

    public final boolean getCanSave() {
        return canSave;
    }

    @Nullable
    public final DocumentFilePreviewFailure getFailure() {
        return failure;
    }

    public final long getGeneration() {
        return generation;
    }

    @NonNull
    public final HtmlFilePreviewPhase getPhase() {
        return phase;
    }

    public final long getRevision() {
        return revision;
    }

    public final void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public final void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    public final void setFailure(@Nullable DocumentFilePreviewFailure failure) {
        this.failure = failure;
    }

    public final void setGeneration(long generation) {
        this.generation = generation;
    }

    public final void setPhase(@NonNull HtmlFilePreviewPhase phase) {
        this.phase = phase;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds HtmlFilePreviewSnapshot(revision=..., ..., canSave=...) in field order.
        // LongAppender receives each long with 10 and the label that follows it, and
        // BooleanAppender receives canSave and the closing ')' and returns the final string.
        StringBuilder builder = new StringBuilder("HtmlFilePreviewSnapshot(revision=");
        LongAppender.append(revision, 10, builder, ", generation=");
        LongAppender.append(generation, 10, builder, ", phase=");
        return BooleanAppender.appendAndBuild(builder.append(phase).append(", failure=").append(failure)
                .append(", canRetry=").append(canRetry).append(", canSave="), canSave, ')');
    }

    /**
     * The marker is ignored; this overload only delegates to the six-argument constructor.
     */
    public HtmlFilePreviewSnapshot(long revision, long generation, HtmlFilePreviewPhase phase,
            DocumentFilePreviewFailure failure, boolean canRetry, boolean canSave, DefaultConstructorMarker marker) {
        this(revision, generation, phase, failure, canRetry, canSave);
    }

    /**
     * Has no members; it exists only as the type of the static Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
