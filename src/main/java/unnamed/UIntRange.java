/*
 * A closed range of unsigned ints with step 1, whose bounds are kept in signed int fields and
 * compared with Integer.compareUnsigned, so -1 stands for the largest unsigned value. A range is
 * empty when first is above last in that order. equals and hashCode treat every empty range alike,
 * and the Comparable accessors wrap bounds in UInt.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ranges.UIntProgression;
import kotlin.SinceKotlin;
import kotlin.UInt;
import kotlin.ExperimentalStdlibApi;
import kotlin.ExperimentalUnsignedTypes;

@WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
@SinceKotlin(version = "1.5")
public final class UIntRange
extends UIntProgression
implements ComparableRange,
ProgressionBounds {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public static final UIntRange EMPTY = new UIntRange(-1, 0, 1);

    public UIntRange(int n, int n2) {
        super(n, n2, 1);
    }

    public static final UIntRange getEMPTY() {
        return EMPTY;
    }

    // Carries only annotations.
    @kotlin.Deprecated(message = "Can throw an exception when it's impossible to represent the value with UInt type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @ExperimentalStdlibApi
    @SinceKotlin(version = "1.7")
    public static void placeholder() {
    }

    @Override
    public boolean contains(Comparable comparable) {
        // A non-UInt argument makes the cast throw ClassCastException.
        return this.containsValue(((UInt)comparable).a);
    }

    @Override
    public Comparable getEndExclusive() {
        return new UInt(this.getEndExclusiveValue());
    }

    @Override
    public Comparable getEndInclusive() {
        return new UInt(this.last);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof UIntRange) {
            // Two empty ranges are equal whatever their bounds, so a range built from 5 to 3
            // equals EMPTY; otherwise both first and last must match.
            if (!this.isEmpty() || !((UIntRange) o).isEmpty()) {
                UIntProgression other = (UIntRange) o;
                if (this.first != other.first || this.last != other.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Comparable getStart() {
        return new UInt(this.first);
    }

    @Override
    public int hashCode() {
        if (this.isEmpty()) {
            // Returns -1 for every empty range, matching equals, which ignores the bounds of empty
            // ranges.
            return -1;
        }
        return this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        // Unsigned order makes a range from 0 to -1 the full range rather than empty, since -1 is
        // compared as the largest value.
        return Integer.compareUnsigned(this.first, this.last) > 0;
    }

    public boolean containsValue(int n) {
        // Both bounds are inclusive: in a range from 3 to 7, both 3 and 7 are contained and 8 is
        // not.
        return Integer.compareUnsigned(this.first, n) <= 0 && Integer.compareUnsigned(n, this.last) <= 0;
    }

    public int getEndExclusiveValue() {
        int n = this.last;
        // For last 10 this returns 11; when last is -1, adding 1 would wrap to 0, so Failures.fail
        // is called instead.
        if (n != -1) {
            n = n + 1;
            return n;
        }
        Failures.fail("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");
        return 0;
    }

    public int getLastValue() {
        return this.last;
    }

    public int getFirstValue() {
        return this.first;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        UIntAppender.appendWithSuffix(this.first, builder, "..");
        return builder.append((Object) UInt.g0(this.last)).toString();
    }

    public UIntRange(int n, int n2, int step) {
        super(n, n2, step);
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final UIntRange getEMPTY() {
            return UIntRange.getEMPTY();
        }

        public Companion(int i) {
        }
    }

}
