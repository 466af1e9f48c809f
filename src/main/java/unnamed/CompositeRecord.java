/*
 * Holds one feedback field's outcome, an optional number and the failure met for it, in fields
 * fixed at construction, and compares, hashes and prints itself field by field.
 */
package unnamed;

import com.alibaba.dalrinia.core.FeedbackFieldFailure;

/**
 * A feedback field: its optional numeric value and the failure it met.
 */
public final class CompositeRecord {

    public final Double optional;
    public final FeedbackFieldFailure failure;

    public CompositeRecord(Double optional, FeedbackFieldFailure failure) {
        this.optional = optional;
        this.failure = failure;
    }

    public Double getOptional() {
        return optional;
    }

    public FeedbackFieldFailure getFailure() {
        return failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompositeRecord)) {
            return false;
        }
        CompositeRecord that = (CompositeRecord) other;
        return Equality.areEqual(optional, that.optional)
                && Equality.areEqual(failure, that.failure);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds in each field as result * 31 + its hash, a null field counting 0.
        // With both fields null the hash is 0, and with only failure set it is failure's own hash.
        int result = 0;
        result = result * 31 + (optional == null ? 0 : optional.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CompositeRecord(optional=" + optional + ", failure=" + failure + ")";
    }
}
