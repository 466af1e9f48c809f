/*
 * Immutable pair whose equals, hashCode and toString all cover both fields, a null text included.
 */
package unnamed;

import java.util.Objects;

/**
 * A numeric id with its text.
 */
public final class LongStringRecord {

    public final long id;
    public final String text;

    public LongStringRecord(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongStringRecord)) {
            return false;
        }
        LongStringRecord other = (LongStringRecord) obj;
        // Objects.equals lets two records with null text compare equal instead of throwing.
        return id == other.id && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id and folds like Arrays.hashCode: id 1 with null text gives 31 * (31
        // + 1) + 0 = 992.
        return Objects.hash(id, text);
    }

    @Override
    public String toString() {
        return "LongStringRecord(" + "id=" + id + ", " + "text=" + text + ')';
    }
}
