/*
 * Mutable holder for a media-file preview state: revision, generation, phase, an optional failure
 * and a retry flag. equals and hashCode both cover all five fields, so a snapshot held in a hash
 * set or as a map key must not be changed through its setters. copy builds a new snapshot from
 * explicit values, and copyDefault selects per field between the existing value and the passed one
 * using a bit mask. phase must not be null; the constructor, copy and setPhase each check it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.MediaFileFailure;
import com.alibaba.dalrinia.core.MediaFilePreviewPhase;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreviewSnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public boolean canRetry;
    @Nullable
    public MediaFileFailure failure;
    public long generation;
    @NonNull
    public MediaFilePreviewPhase phase;
    public long revision;

    /**
     * Bits 1, 2, 4, 8 and 16 keep revision, generation, phase, failure and canRetry from snapshot
     * instead of the arguments. Example: mask 5 keeps revision and phase and takes generation,
     * failure and canRetry from the arguments; mask 0 takes all five from the arguments. The last
     * parameter is ignored.
     */
    public static PreviewSnapshot copyDefault(PreviewSnapshot snapshot, long revision, long generation, MediaFilePreviewPhase phase, MediaFileFailure failure, boolean canRetry, int mask, Object unused) {
        return snapshot.copy((mask & 1) != 0 ? snapshot.revision : revision, (mask & 2) != 0 ? snapshot.generation : generation, (mask & 4) != 0 ? snapshot.phase : phase, (mask & 8) != 0 ? snapshot.failure : failure, (mask & 16) != 0 ? snapshot.canRetry : canRetry);
    }

    public final long getRevision() {
        return this.revision;
    }

    public final long getGeneration() {
        return this.generation;
    }

    @NonNull
    public final MediaFilePreviewPhase getPhase() {
        return this.phase;
    }

    @Nullable
    public final MediaFileFailure getFailure() {
        return this.failure;
    }

    public final boolean getCanRetry() {
        return this.canRetry;
    }

    public PreviewSnapshot(long revision, long generation, @NonNull MediaFilePreviewPhase phase, @Nullable MediaFileFailure failure, boolean canRetry) {
        // getClass() throws NullPointerException on a null phase before any field is set.
        phase.getClass();
        this.revision = revision;
        this.generation = generation;
        this.phase = phase;
        this.failure = failure;
        this.canRetry = canRetry;
    }

    /**
     * The marker argument is ignored; this only forwards to the main constructor.
     */
    public PreviewSnapshot(long revision, long generation, MediaFilePreviewPhase phase, MediaFileFailure failure, boolean canRetry, DefaultConstructorMarker marker) {
        this(revision, generation, phase, failure, canRetry);
    }

    /**
     * component1 to component5 return the fields in constructor order: revision, generation,
     * phase, failure, canRetry.
     */
    public final long component1() {
        return this.revision;
    }

    public final long component2() {
        return this.generation;
    }

    @NonNull
    public final MediaFilePreviewPhase component3() {
        return this.phase;
    }

    @Nullable
    public final MediaFileFailure component4() {
        return this.failure;
    }

    public final boolean component5() {
        return this.canRetry;
    }

    @NonNull
    public final PreviewSnapshot copy(long revision, long generation, @NonNull MediaFilePreviewPhase phase, @Nullable MediaFileFailure failure, boolean canRetry) {
        phase.getClass();
        return new PreviewSnapshot(revision, generation, phase, failure, canRetry);
    }

    public final void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public final void setFailure(@Nullable MediaFileFailure failure) {
        this.failure = failure;
    }

    public final void setGeneration(long generation) {
        this.generation = generation;
    }

    public final void setPhase(@NonNull MediaFilePreviewPhase phase) {
        phase.getClass();
        this.phase = phase;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    @Override
    @NonNull
    public String toString() {
        // The text starts with the label "MediaFilePreviewSnapshot", not the class name, and lists
        // fields in constructor order.
        StringBuilder builder = new StringBuilder("MediaFilePreviewSnapshot(revision=");
        LongAppender.append(this.revision, 10, builder, ", generation=");
        LongAppender.append(this.generation, 10, builder, ", phase=");
        return BooleanAppender.appendAndClose(builder.append(this.phase).append(", failure=").append(this.failure).append(", canRetry="), this.canRetry, ')');
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor order with a multiplier of 31, as in equals; a null
        // failure contributes 0.
        int result = Long.hashCode(this.revision) * 31;
        int withGeneration = HashCombiner.mixLong(this.generation, result, 31);
        int withPhase = (this.phase.hashCode() + withGeneration) * 31;
        MediaFileFailure failure = this.failure;
        int withFailure = (withPhase + (failure == null ? 0 : failure.hashCode())) * 31;
        return Boolean.hashCode(this.canRetry) + withFailure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviewSnapshot)) {
            return false;
        }
        PreviewSnapshot previewSnapshot = (PreviewSnapshot) other;
        // phase is compared by reference with ==, and failure through Equality.areEqual.
        return this.revision == previewSnapshot.revision && this.generation == previewSnapshot.generation && this.phase == previewSnapshot.phase && Equality.areEqual(this.failure, previewSnapshot.failure) && this.canRetry == previewSnapshot.canRetry;
    }

    /**
     * Holds no state; all three constructors are empty.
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
