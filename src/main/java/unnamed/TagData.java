package unnamed;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FlaggedConverter writes them.
 * Compared by value.
 */
public final class TagData {
    public final String label;
    public final boolean flagged;

    public TagData(String label, boolean flagged) {
        this.label = label;
        this.flagged = flagged;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagData)) {
            return false;
        }
        TagData that = (TagData) other;
        return Objects.equals(label, that.label) && flagged == that.flagged;
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, flagged);
    }

    @Override
    public String toString() {
        return "TagData(label=" + label + ", flagged=" + flagged + ')';
    }
}
