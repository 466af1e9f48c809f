package unnamed;

/**
 * Joins a text, a separator and a number into one string.
 */
public final class StringIntConcat {

    private StringIntConcat() {
    }

    public static String join(String text, String separator, int number) {
        return text + separator + number;
    }
}
