package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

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
    CharSequence format(@Nullable String tag, @NonNull String text);
}
