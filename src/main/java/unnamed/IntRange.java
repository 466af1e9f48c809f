package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.d;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression implements ComparableRange, ProgressionBounds {

    /**
     * Represents an empty range (a range that contains no legal values).
     */
    @NonNull
    public static final IntRange EMPTY;

    /**
     * The companion object
     */
    @NonNull
    public static final IntRange.Companion Companion;

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    /**
     * The step is passed through unchanged. contains, equals and hashCode look only at first and
     * last.
     */
    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    /**
     * Checks whether the value lies between first and last, inclusive.
     */
    public boolean contains(int value) {
        // In an empty range first > last, so no value passes both tests and the result is always
        // false.
        return this.first <= value && value <= this.last;
    }

    /**
     * Checks whether the value lies between first and last, inclusive.
     */
    @Override
    public boolean contains(Comparable value) {
        // A value that is not a Number throws ClassCastException. A fractional Number is truncated
        // by intValue, so 2.7 is checked as 2.
        return this.contains(((Number) value).intValue());
    }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @NonNull
    public Integer getStartBoxed() {
        return Integer.valueOf(this.first);
    }

    @NonNull
    public Integer getEndInclusiveBoxed() {
        return Integer.valueOf(this.last);
    }

    /**
     * Carries the deprecation annotations of the exclusive end bound.
     */
    @DeprecatedApi(message = "Can throw an exception when it's impossible to represent the value with Int type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @SinceKotlin(version = "1.7")
    @d
    public static void deprecatedStub() {
    }

    @NonNull
    @Override
    public Integer getEndExclusive() {
        int end = this.last;
        // When last is MAX_VALUE, adding 1 would wrap to MIN_VALUE, so that case goes to
        // Failures.fail instead.
        if (end != Integer.MAX_VALUE) {
            end++;
            return Integer.valueOf(end);
        } else {
            Failures.fail("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");
            return null;
        }
    }

    @Override
    public Comparable getStart() {
        return Integer.valueOf(this.first);
    }

    @Override
    public Comparable getEnd() {
        return Integer.valueOf(this.last);
    }

    @NonNull
    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal regardless of their bounds, so 5..1 equals 1..0.
            return this.isEmpty() && ((IntRange) other).isEmpty() || this.first == ((IntRange) other).first && this.last == ((IntRange) other).last;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, consistent with equals. The range 1..2 hashes to 1 * 31
        // + 2 = 33.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    static {
        // Bounds 1..0 give first > last, which makes EMPTY report isEmpty true.
        EMPTY = new IntRange(1, 0, 1);
        Companion = new IntRange.Companion(0);
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
