package unnamed;

/**
 * Joins a label and a value into one log fragment.
 */
public final class LogTextHelper {

    private LogTextHelper() {
    }

    public static String describe(String label, Object value) {
        return label + value;
    }
}
