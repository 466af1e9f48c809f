package unnamed;

import com.alibaba.dalrinia.core.FeedbackFieldFailure;

import java.util.Objects;

/**
 * A feedback yes/no reading (null when it could not be read) and the failure that kept it from
 * being read; the fields are in the order FfiConverterTypeRange2 writes them.
 * Compared by value.
 */
public final class Range2 {
    public final Boolean enabled;
    public final FeedbackFieldFailure failure;

    public Range2(Boolean enabled, FeedbackFieldFailure failure) {
        this.enabled = enabled;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Range2)) {
            return false;
        }
        Range2 that = (Range2) other;
        return Objects.equals(enabled, that.enabled) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, failure);
    }

    @Override
    public String toString() {
        return "Range2(enabled=" + enabled + ", failure=" + failure + ')';
    }
}
