package unnamed;

/**
 * Formats text with an optional tag.
 */
public interface TextFormatter {

    /**
     * Formats text with an optional tag.
     *
     * @param tag  Optional tag.
     * @param text Text content.
     * @return Formatted text.
     */
    @NonNull4
    CharSequence format(@Nullable3 String tag, @NonNull4 String text);
}
