/*
 * Immutable wrapper for a single long, readable through value or getValue.
 */
package unnamed;

public final class LongHolder {

    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }
}
