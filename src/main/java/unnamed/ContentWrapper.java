/*
 * Immutable holder of one string. Equality is delegated to Equality.areEqual on the value, and the
 * hash comes from that same value.
 */
package unnamed;

/**
 * A text value the native side wraps in a record of its own.
 */
public final class ContentWrapper {

    public final String value;

    public ContentWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentWrapper)) {
            return false;
        }
        ContentWrapper that = (ContentWrapper) other;
        return Equality.areEqual(value, that.value);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starting from 0, 0 * 31 + h is just h, so the hash equals the value's hash code; a null
        // value hashes to 0.
        result = result * 31 + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ContentWrapper(value=" + value + ")";
    }
}
