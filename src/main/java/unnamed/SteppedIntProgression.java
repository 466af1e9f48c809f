package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Arithmetic progression of ints from a first to a last element with a non-zero step.
 */
public class SteppedIntProgression implements Iterable<Integer>, kotlin.jvm.internal.markers.KMappedMarker {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public final int first;
    public final int last;
    public final int step;

    /**
     * A negative step makes the progression go backwards.
     * The step must be non-zero and greater than Integer.MIN_VALUE.
     */
    public SteppedIntProgression(int start, int endInclusive, int step) {
        if (step == 0) Preconditions2.fail("Step must be non-zero.");
        if (step == Integer.MIN_VALUE) Preconditions2.fail("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        this.first = start;
        // last is computed from start, endInclusive and step, so it can differ from endInclusive.
        // getLast reports the computed value.
        this.last = ProgressionUtilsKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * Returns the first element in the progression.
     */
    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return last;
    }

    /**
     * Returns the step of the progression.
     */
    public final int getStep() {
        return step;
    }

    @NonNull
    @Override
    public IntIterator iterator() {
        // Each call returns a new iterator, so the progression can be iterated repeatedly.
        return new SteppedIntIterator(first, last, step);
    }

    /**
     * With a positive step the progression is empty if its first element is greater than the last element,
     * with a negative step if its first element is less than the last element.
     */
    public boolean isEmpty() {
        if (step > 0) {
            return first > last;
        } else {
            return first < last;
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // All empty progressions are equal regardless of bounds. For example, 5..1 step 1 equals
        // 3..0 step 2.
        return other instanceof SteppedIntProgression && (isEmpty() && ((SteppedIntProgression) other).isEmpty() ||
                (first == ((SteppedIntProgression) other).first && last == ((SteppedIntProgression) other).last && step == ((SteppedIntProgression) other).step));
    }

    @Override
    public int hashCode() {
        // One constant for every empty progression keeps hashCode consistent with equals.
        if (isEmpty()) return -1;
        // Overflow simply wraps, which is harmless for a hash.
        return (31 * (31 * first + last) + step);
    }

    @NonNull
    @Override
    public String toString() {
        // Negative steps print as positive magnitudes. first 10, last 0, step -2 prints "10 downTo
        // 0 step 2".
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }

    public static final class Companion {
        public Companion() {}

        @NonNull
        public final SteppedIntProgression of(int rangeStart, int rangeEnd, int step) {
            return new SteppedIntProgression(rangeStart, rangeEnd, step);
        }

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
