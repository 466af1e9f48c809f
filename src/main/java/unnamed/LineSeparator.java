package unnamed;

import android.annotation.NonNull;

/**
 * Representation of a platform-specific line separator.
 */
public final class LineSeparator {

    /**
     * A platform-specific string defining a line separator, read from the
     * "line.separator" system property.
     */
    @NonNull
    @FieldTarget
    public static final String LINE_SEPARATOR;

    @NonNull
    public static final LineSeparator Companion = new LineSeparator(0);

    static {
        // Read once at class load, so later changes to the property are not seen.
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    public LineSeparator() {
    }

    public LineSeparator(int i) {
    }
}
