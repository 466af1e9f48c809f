package unnamed;

import java.util.Objects;

/**
 * A run of a remote task title: its text and whether it is bold (the home display reads
 * first/second); the fields are in the order FlaggedConverter writes them.
 * Compared by value.
 */
public final class TagData {
    public final String first;
    public final boolean second;

    public TagData(String first, boolean second) {
        this.first = first;
        this.second = second;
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
        return Objects.equals(first, that.first) && second == that.second;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "TagData(first=" + first + ", second=" + second + ')';
    }
}
