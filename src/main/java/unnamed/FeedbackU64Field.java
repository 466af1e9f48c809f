/*
 * Mutable holder pairing an optional unsigned 64-bit value with an optional FeedbackFieldFailure,
 * shaped like a Kotlin data class: componentN accessors for destructuring, copy helpers, and
 * value-based equals, hashCode and toString. Either field may be null and nothing ties the two
 * together, so a holder can carry both, one or neither.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeedbackFieldFailure;

import kotlin.ULong;

public final class FeedbackU64Field {
    @Nullable
    public ULong value;
    @Nullable
    public FeedbackFieldFailure failure;

    @Nullable
    public final ULong component1() {
        return this.value;
    }

    @Nullable
    public final FeedbackFieldFailure component2() {
        return this.failure;
    }
    @NonNull
    public static final Companion Companion = new Companion();

    public FeedbackU64Field(ULong valueVar, FeedbackFieldFailure failureVar) {
        this.value = valueVar;
        this.failure = failureVar;
    }

    public final static class Companion {
        public Companion() {
            super();
        }

        public Companion(int unused) {
            super();
        }
    }

    @Nullable
    public final ULong getValue() {
        return value;
    }

    public final void setValue(@Nullable
    ULong value) {
        this.value = value;
    }

    @Nullable
    public final FeedbackFieldFailure getFailure() {
        return failure;
    }

    public final void setFailure(@Nullable
    FeedbackFieldFailure failure) {
        this.failure = failure;
    }

    // Bit 1 of the mask keeps the source's value, bit 2 keeps its failure
    public final static FeedbackU64Field copyDefault(FeedbackU64Field source, ULong valueVar, FeedbackFieldFailure failureVar, int mask, Object marker) {
        // Example: mask 1 takes source.value with failureVar, mask 3 gives a copy equal to source,
        // and mask 0 ignores source. The marker argument is never read.
        ULong newValue = (mask & 1) != 0 ? source.value : valueVar;
        FeedbackFieldFailure newFailure = (mask & 2) != 0 ? source.failure : failureVar;
        return new FeedbackU64Field(newValue, newFailure);
    }

    @NonNull
    public final FeedbackU64Field copy(@Nullable
    ULong valueVar, @Nullable
    FeedbackFieldFailure failureVar) {
        return new FeedbackU64Field(valueVar, failureVar);
    }

    @Override
    public boolean equals(@Nullable
    java.lang.Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof FeedbackU64Field)) {
            return false;
        }
        FeedbackU64Field other = (FeedbackU64Field) p0;
        // value is compared through EqualityChecks.areEqual, while failure is compared by
        // reference with ==.
        if (!EqualityChecks.areEqual(value, other.value)) {
            return false;
        }
        return failure == other.failure;
    }

    @java.lang.Override()
    public int hashCode() {
        // Null fields count as 0, so a holder with both fields null hashes to 0; otherwise it is
        // 31 times the value's hash plus the failure's hash.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        return result + (failure != null ? failure.hashCode() : 0);
    }

    @NonNull
    @java.lang.Override()
    public java.lang.String toString() {
        return "FeedbackU64Field(value=" + value + ", failure=" + failure + ")";
    }
}
