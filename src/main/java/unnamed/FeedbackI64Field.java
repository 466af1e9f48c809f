/*
 * Holds a mutable pair of a nullable 64-bit value and a nullable FeedbackFieldFailure, with Kotlin
 * data-class style accessors, copy, equality and hashing. Both equals and hashCode read the two
 * fields, so calling a setter changes how an instance compares and hashes even after it has been
 * put into a hashed collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeedbackFieldFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedbackI64Field {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public Long value;
    @Nullable
    public FeedbackFieldFailure failure;

    public FeedbackI64Field(@Nullable Long value, @Nullable FeedbackFieldFailure failure) {
        this.value = value;
        this.failure = failure;
    }

    // Each set bit of mask keeps the matching property of field instead of the passed value.
    public static FeedbackI64Field copy$default(FeedbackI64Field field, Long value, FeedbackFieldFailure failure,
            int mask, Object ignored) {
        // For example mask 1 keeps field.value and takes the passed failure, while mask 3 ignores
        // both passed arguments and copies field unchanged.
        Long newValue = (mask & 1) != 0 ? field.value : value;
        FeedbackFieldFailure newFailure = (mask & 2) != 0 ? field.failure : failure;
        return field.copy(newValue, newFailure);
    }

    @Nullable
    public final Long component1() {
        return value;
    }

    @Nullable
    public final FeedbackFieldFailure component2() {
        return failure;
    }

    @NonNull
    public final FeedbackI64Field copy(@Nullable Long value, @Nullable FeedbackFieldFailure failure) {
        return new FeedbackI64Field(value, failure);
    }

    @Nullable
    public final FeedbackFieldFailure getFailure() {
        return failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackI64Field)) {
            return false;
        }
        FeedbackI64Field field = (FeedbackI64Field) other;
        if (!ObjectChecks.areEqual(value, field.value)) {
            return false;
        }
        // The failure is compared by reference, unlike the value, which goes through
        // ObjectChecks.areEqual.
        return failure == field.failure;
    }

    @Nullable
    public final Long getValue() {
        return value;
    }

    public final void setFailure(@Nullable FeedbackFieldFailure failure) {
        this.failure = failure;
    }

    public final void setValue(@Nullable Long value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        Long value = this.value;
        // A null field contributes 0, so the result is hash(value) * 31 + hash(failure), and an
        // instance with both fields null hashes to 0.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        FeedbackFieldFailure failure = this.failure;
        return result + (failure != null ? failure.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "FeedbackI64Field(value=" + value + ", failure=" + failure + ")";
    }

    /**
     * Companion has no members, and all three of its constructors do nothing.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int ignored) {}
    }
}
