/*
 * Pairs a string with a Kotlin UInt holding an unsigned 32-bit value, and compares the pair field
 * by field. Either field may be null, which equals, hashCode and toString all tolerate.
 */
package unnamed;

import kotlin.UInt;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterStringUIntRecord writes them.
 * Compared by value.
 */
public final class StringUIntRecord {
    public final String text;
    public final UInt number;

    public StringUIntRecord(String text, UInt number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringUIntRecord)) {
            return false;
        }
        StringUIntRecord that = (StringUIntRecord) other;
        // Objects.equals falls through to UInt's own equals, so two distinct boxes holding the
        // same unsigned value match.
        return Objects.equals(text, that.text) && Objects.equals(number, that.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, number);
    }

    @Override
    public String toString() {
        return "StringUIntRecord(text=" + text + ", number=" + number + ')';
    }
}
