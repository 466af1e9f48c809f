package unnamed;

import java.util.Objects;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class CharSequences {

    /**
     * Returns the value itself when it already is a CharSequence, else its string form.
     * The second argument is not used.
     */
    public static final CharSequence toCharSequence(Object value, String separator) {
        Objects.requireNonNull(value);
        // Returned as is, so later changes to a mutable builder show through.
        if (value instanceof CharSequence) {
            return (CharSequence) value;
        }
        return value.toString();
    }

}
