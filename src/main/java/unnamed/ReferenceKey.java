package unnamed;

import java.util.Objects;

/**
 * Identifies a catalog item by two strings, in the order the core writes them.
 */
public final class ReferenceKey {
    public final String first;
    public final String second;

    public ReferenceKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /** The first value: the kind of item the key names. */
    public String getKind() {
        return first;
    }

    /** The second value: the item's id within its kind. */
    public String getId() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReferenceKey)) {
            return false;
        }
        ReferenceKey that = (ReferenceKey) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "ReferenceKey(first=" + first + ", second=" + second + ')';
    }
}
