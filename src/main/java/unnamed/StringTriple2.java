/*
 * Holds three nullable strings as immutable fields with value semantics: equals, hashCode and
 * toString all read the same three fields in the same order. Two triples with equal parts are
 * therefore interchangeable, for example as map keys.
 */
package unnamed;

import java.util.Objects;

/**
 * Three strings the core sends back to back, compared by value.
 */
public final class StringTriple2 {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple2(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringTriple2)) {
            return false;
        }
        StringTriple2 that = (StringTriple2) other;
        // Objects.equals treats two nulls as equal, so any part may be null without a
        // NullPointerException.
        return Objects.equals(first, that.first) && Objects.equals(second, that.second) && Objects.equals(third, that.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "StringTriple2(first=" + first + ", second=" + second + ", third=" + third + ')';
    }
}
