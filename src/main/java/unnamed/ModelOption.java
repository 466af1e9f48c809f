/*
 * Holds a model's id and display name as a fixed pair. Equality and hashing compare both fields
 * and tolerate nulls, so two options with the same id but different names are not equal. toString
 * prints both fields.
 */
package unnamed;

import java.util.Objects;

/**
 * A model choice: its id (first) and its display name (second).
 */
public final class ModelOption {

    public final String first;
    public final String second;

    public ModelOption(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelOption)) {
            return false;
        }
        ModelOption other = (ModelOption) obj;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "ModelOption(" + "first=" + first + ", " + "second=" + second + ')';
    }
}
