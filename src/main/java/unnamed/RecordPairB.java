/*
 * Holds a string key and a list of strings with value semantics: equality, hashing and printing
 * all draw on these same two fields, nulls included.
 */
package unnamed;


import java.util.Objects;
import java.util.List;

/**
 * A record the core exchanges; the fields are in the order FfiConverterRecordPairB writes them.
 * Compared by value.
 */
public final class RecordPairB {
    public final String key;
    public final List<String> items;

    public RecordPairB(String key, List<String> items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordPairB)) {
            return false;
        }
        RecordPairB that = (RecordPairB) other;
        // Either field may be null here; list equality compares elements in order.
        return Objects.equals(key, that.key) && Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, items);
    }

    @Override
    public String toString() {
        return "RecordPairB(key=" + key + ", items=" + items + ')';
    }
}
