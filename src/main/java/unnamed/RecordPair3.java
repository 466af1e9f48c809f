/*
 * Pairs two nullable strings with value equality; equals and hashCode use the same two fields, so
 * equal pairs hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeRecordPair3 writes them.
 * Compared by value.
 */
public final class RecordPair3 {
    public final String first;
    public final String second;

    public RecordPair3(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordPair3)) {
            return false;
        }
        RecordPair3 that = (RecordPair3) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        // Field order matters: ("a","b") and ("b","a") are never equal and usually hash
        // differently.
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "RecordPair3(first=" + first + ", second=" + second + ')';
    }
}
