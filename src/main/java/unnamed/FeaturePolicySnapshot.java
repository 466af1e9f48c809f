/*
 * Mutable value holder pairing a long revision with a list of FeaturePolicyValue entries, laid out
 * like a compiled Kotlin data class. Equality and hashing use both fields. copy and copy$default
 * build new instances that hold the same list reference rather than a copy. getFeatureList and
 * getRevisionNumber return the same fields as getFeatures and getRevision.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeaturePolicySnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public long revision;

    @NonNull
    public List<FeaturePolicyValue> features;

    public FeaturePolicySnapshot(long revision, List<FeaturePolicyValue> features) {
        this.revision = revision;
        this.features = features;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final List<FeaturePolicyValue> getFeatures() {
        return this.features;
    }

    @NonNull
    public final FeaturePolicySnapshot copy(long revision, @NonNull List<FeaturePolicyValue> features) {
        return new FeaturePolicySnapshot(revision, features);
    }

    /**
     * Fills in defaults by bit mask: bit 1 keeps the snapshot's revision and bit 2 keeps its list.
     * For example, mask 1 with revision 9 and list L gives the original revision with L, while
     * mask 3 ignores both arguments. The last parameter is not read.
     */
    public static FeaturePolicySnapshot copy$default(FeaturePolicySnapshot snapshot, long revision, List features, int mask, Object unused) {
        if ((mask & 1) != 0) {
            revision = snapshot.revision;
        }

        if ((mask & 2) != 0) {
            features = snapshot.features;
        }

        return snapshot.copy(revision, features);
    }

    @NonNull
    public final List<FeaturePolicyValue> getFeatureList() {
        return this.features;
    }

    public final long getRevisionNumber() {
        return this.revision;
    }

    public final void setFeatures(@NonNull List<FeaturePolicyValue> list) {
        this.features = list;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * Equal only when revisions match and Intrinsics.areEqual accepts the two feature lists.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeaturePolicySnapshot)) {
            return false;
        } else {
            FeaturePolicySnapshot o = (FeaturePolicySnapshot)other;
            if (this.revision != o.revision) {
                return false;
            } else {
                return Intrinsics.areEqual(this.features, o.features);
            }
        }
    }

    /**
     * Combines the revision hash and the list hash with the usual multiplier 31, so snapshots that
     * equals accepts hash alike whenever the list's hashCode agrees with its equals.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.revision);
        result = result * 31 + this.features.hashCode();
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "FeaturePolicySnapshot(revision=" + this.revision + ", features=" + this.features + ')';
    }

    /**
     * Ignores the marker and delegates to the two-argument constructor.
     */
    public FeaturePolicySnapshot(long revision, List<FeaturePolicyValue> features, DefaultConstructorMarker marker) {
        this(revision, features);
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
