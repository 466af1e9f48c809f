/*
 * An immutable value of an id and two longs. equals, hashCode and toString all cover the same
 * three fields, so equal instances hash alike and work as map or set keys.
 */
package unnamed;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order TimedHandleConverter writes them.
 * Compared by value.
 */
public final class RustContentReference {
    public final String id;
    public final long offset;
    public final long length;

    public RustContentReference(String id, long offset, long length) {
        this.id = id;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RustContentReference)) {
            return false;
        }
        RustContentReference that = (RustContentReference) other;
        // Objects.equals lets id be null on either side; two null ids count as equal.
        return Objects.equals(id, that.id) && offset == that.offset && length == that.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, offset, length);
    }

    @Override
    public String toString() {
        return "RustContentReference(id=" + id + ", offset=" + offset + ", length=" + length + ')';
    }
}
