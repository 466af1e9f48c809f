/*
 * An immutable value holder whose equality covers all three fields. Two entries with the same id
 * but a different label or star state are therefore not equal.
 */
package unnamed;

import java.util.Objects;

/**
 * A listed entry: its id, label and whether it is starred.
 */
public final class LabeledEntry {

    public final long id;
    public final String label;
    public final boolean starred;

    public LabeledEntry(long id, String label, boolean starred) {
        this.id = id;
        this.label = label;
        this.starred = starred;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean getStarred() {
        return starred;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledEntry)) {
            return false;
        }
        LabeledEntry other = (LabeledEntry) obj;
        // The label compares through Objects.equals, so two null labels match. The id and starred
        // compare as primitives.
        return id == other.id && Objects.equals(label, other.label) && starred == other.starred;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries give equal hashes.
        return Objects.hash(id, label, starred);
    }

    @Override
    public String toString() {
        return "LabeledEntry(" + "id=" + id + ", " + "label=" + label + ", " + "starred=" + starred + ')';
    }
}
