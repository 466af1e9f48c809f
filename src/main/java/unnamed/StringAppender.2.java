package unnamed;

/**
 * Stateless, so the single shared instance serves all callers.
 */
public final class StringAppender implements Accumulator<StringBuilder, CharSequence> {

    public static final StringAppender INSTANCE = new StringAppender();

    public StringAppender() {
    }

    static public Accumulator<StringBuilder, CharSequence> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(StringBuilder stringBuilder, CharSequence charSequence) {
        // Mutates the given builder in place. A null sequence appends "null".
        stringBuilder.append(charSequence);
    }
}
