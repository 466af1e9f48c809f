package unnamed;

import com.alibaba.dalrinia.core.FeedbackFieldFailure;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeRange2 writes them.
 * Compared by value.
 */
public final class Range2 {
    public final boolean enabled;
    public final FeedbackFieldFailure failure;

    public Range2(boolean enabled, FeedbackFieldFailure failure) {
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
        return enabled == that.enabled && Objects.equals(failure, that.failure);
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
