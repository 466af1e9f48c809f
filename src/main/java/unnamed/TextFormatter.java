package unnamed;

import android.annotation.NonNull;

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
    @NonNull
    CharSequence format(@Nullable3 String tag, @NonNull String text);
}
