package unnamed;

import java.util.Objects;

import kotlin.ULong;

/**
 * The record both scheduled lists end with (the task map and the execution page): an optional
 * number, a flag and an optional navigation, in the order FfiConverterTypeTripleRecord2 reads
 * them. Nothing in the app reads the fields yet, so they keep the converter's names. Compared by
 * value.
 */
public final class ScheduledListTail {
    public final ULong first;
    public final boolean second;
    public final NavigationState third;

    public ScheduledListTail(ULong first, boolean second, NavigationState third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledListTail)) {
            return false;
        }
        ScheduledListTail that = (ScheduledListTail) other;
        return Objects.equals(first, that.first) && second == that.second && Objects.equals(third, that.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "ScheduledListTail(first=" + first + ", second=" + second + ", third=" + third + ')';
    }
}
