package unnamed;

import java.util.function.BiConsumer;

/**
 * The toString steps of ToStringHelper under this name, and an accumulator that appends each
 * sequence to a builder. Stateless, so the single shared instance serves all callers.
 */
public final class StringAppender extends ToStringHelper implements BiConsumer<StringBuilder, CharSequence> {

    public static final StringAppender INSTANCE = new StringAppender();

    public StringAppender() {
    }

    static public BiConsumer<StringBuilder, CharSequence> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(StringBuilder stringBuilder, CharSequence charSequence) {
        // Mutates the given builder in place. A null sequence appends "null".
        stringBuilder.append(charSequence);
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just str and c.
     */
    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}
