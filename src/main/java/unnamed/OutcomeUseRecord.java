/*
 * Mutable holder of an outcome id, a kind and an optional reference, with value equality,
 * positional accessors and copy methods. equals and hashCode both read all three fields, so
 * records with equal fields act as the same key. Changing a field through a setter while the
 * record sits in a hash-based collection changes its hash. copy$default fills each argument whose
 * mask bit is set from the source record, then delegates to copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutcomeUseRecord {

    /**
     * Shared Companion instance; Companion holds no state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public long outcomeId;

    @NonNull
    public com.alibaba.dalrinia.core.ExpertSuiteEvent kind;

    @Nullable
    public ExpertSuiteUseReference reference;

    public OutcomeUseRecord(long outcomeId, com.alibaba.dalrinia.core.ExpertSuiteEvent kind, ExpertSuiteUseReference reference) {
        this.outcomeId = outcomeId;
        this.kind = kind;
        this.reference = reference;
    }

    /**
     * Copies the record, taking the current value for every argument whose bit is set in {@code mask}.
     */
    public static OutcomeUseRecord copy$default(OutcomeUseRecord record, long outcomeId, com.alibaba.dalrinia.core.ExpertSuiteEvent kind, ExpertSuiteUseReference reference, int mask, Object ignored) {
        // Example: mask 5 sets bits 1 and 4, so the result keeps the record's id and reference and
        // takes the passed kind. The last parameter is unused.
        return record.copy((mask & 1) != 0 ? record.outcomeId : outcomeId, (mask & 2) != 0 ? record.kind : kind, (mask & 4) != 0 ? record.reference : reference);
    }

    /**
     * component1 to component3 return the fields in constructor order.
     */
    public final long component1() {
        return outcomeId;
    }

    @NonNull
    public final com.alibaba.dalrinia.core.ExpertSuiteEvent component2() {
        return kind;
    }

    @Nullable
    public final ExpertSuiteUseReference component3() {
        return reference;
    }

    @NonNull
    public final OutcomeUseRecord copy(long outcomeId, @NonNull com.alibaba.dalrinia.core.ExpertSuiteEvent kind, @Nullable ExpertSuiteUseReference reference) {
        return new OutcomeUseRecord(outcomeId, kind, reference);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The id is compared as a primitive first, then kind and reference through
        // Checks.areEqual; the first mismatch returns false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof OutcomeUseRecord)) {
            return false;
        }
        OutcomeUseRecord other = (OutcomeUseRecord) o;
        if (outcomeId != other.outcomeId) {
            return false;
        }
        if (!Checks.areEqual(kind, other.kind)) {
            return false;
        }
        if (!Checks.areEqual(reference, other.reference)) {
            return false;
        }
        return true;
    }

    public final long getOutcomeId() {
        return outcomeId;
    }

    @NonNull
    public final com.alibaba.dalrinia.core.ExpertSuiteEvent getKind() {
        return kind;
    }

    @Nullable
    public final ExpertSuiteUseReference getReference() {
        return reference;
    }

    @Override
    public int hashCode() {
        // Computes (Long.hashCode(id) * 31 + kind.hashCode()) * 31 plus the reference hash, using
        // 0 for a null reference. kind is dereferenced directly, so it must be non-null here.
        int result = Long.hashCode(outcomeId) * 31;
        result = (kind.hashCode() + result) * 31;
        ExpertSuiteUseReference reference = this.reference;
        return result + (reference == null ? 0 : reference.hashCode());
    }

    public final void setOutcomeId(long outcomeId) {
        this.outcomeId = outcomeId;
    }

    public final void setKind(@NonNull com.alibaba.dalrinia.core.ExpertSuiteEvent kind) {
        this.kind = kind;
    }

    public final void setReference(@Nullable ExpertSuiteUseReference reference) {
        this.reference = reference;
    }

    @Override
    @NonNull
    public String toString() {
        // The id and the ", kind=" separator go through LongAppender.appendLong into the builder.
        // A null reference prints as null through StringBuilder.append.
        StringBuilder builder = new StringBuilder("ExpertSuiteUseOutcomeFfi(id=");
        LongAppender.appendLong(outcomeId, 10, builder, ", kind=");
        return builder.append(kind).append(", reference=").append(reference).append(')').toString();
    }

    /**
     * The marker is ignored; this only forwards to the three-argument constructor.
     */
    public OutcomeUseRecord(long outcomeId, com.alibaba.dalrinia.core.ExpertSuiteEvent kind, ExpertSuiteUseReference reference, DefaultConstructorMarker marker) {
        this(outcomeId, kind, reference);
    }

    /**
     * Leaves {@code reference} null when bit 4 of {@code mask} is set.
     */
    public OutcomeUseRecord(long outcomeId, com.alibaba.dalrinia.core.ExpertSuiteEvent kind, ExpertSuiteUseReference reference, int mask, DefaultConstructorMarker marker) {
        this(outcomeId, kind, (mask & 4) != 0 ? null : reference);
    }

    /**
     * Stateless; none of its constructors use their arguments.
     */
    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int ignored) {}
    }
}
