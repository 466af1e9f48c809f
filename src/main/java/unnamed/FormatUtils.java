package unnamed;

/**
 * Joins a label and a value into one log line.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    public static String format(String label, Object value) {
        return label + value;
    }
}
