/*
 * Immutable pair of strings compared by value. Both fields go through Objects.equals and
 * Objects.hash, so records with the same texts, nulls included, are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order TwoFieldRecordConverter writes them.
 * Compared by value.
 */
public final class TwoFieldRecord {
    public final String first;
    public final String second;

    public TwoFieldRecord(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TwoFieldRecord)) {
            return false;
        }
        TwoFieldRecord that = (TwoFieldRecord) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        // A null field prints as the word null, so a null and the text null look the same here.
        return "TwoFieldRecord(first=" + first + ", second=" + second + ')';
    }
}
