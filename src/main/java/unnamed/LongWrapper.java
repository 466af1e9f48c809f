/*
 * Immutable holder of one long, compared by value, with a matching hashCode and toString.
 */
package unnamed;

import java.util.Objects;

/**
 * A single 64-bit value of a binding record.
 */
public final class LongWrapper {

    public final long value;

    public LongWrapper(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongWrapper)) {
            return false;
        }
        LongWrapper other = (LongWrapper) obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        // Equals 31 + Long.hashCode(value), so a value of 0 hashes to 31.
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        // Prints the value signed, so -1 shows as LongWrapper(value=-1).
        return "LongWrapper(" + "value=" + value + ')';
    }
}
