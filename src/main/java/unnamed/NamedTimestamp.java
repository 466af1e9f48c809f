/*
 * Immutable value pairing a name with a time. Equality, hash and text form all use both fields, so
 * two instances with the same name and the same time are interchangeable as map keys or set
 * members.
 */
package unnamed;

import java.util.Objects;

/**
 * A name with a time (epoch millis).
 */
public final class NamedTimestamp {

    public final String name;
    public final long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedTimestamp)) {
            return false;
        }
        NamedTimestamp other = (NamedTimestamp) obj;
        // Objects.equals lets a null name match only another null name; the long time is compared
        // with ==.
        return Objects.equals(name, other.name) && timestamp == other.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, timestamp);
    }

    @Override
    public String toString() {
        return "NamedTimestamp(" + "name=" + name + ", " + "timestamp=" + timestamp + ')';
    }
}
