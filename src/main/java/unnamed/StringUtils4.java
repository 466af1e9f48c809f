package unnamed;

/**
 * Joins two or three values into one string, each followed directly by the next (a null prints
 * as "null"). Callers use whichever name they were written with.
 */
public class StringUtils4 {

    protected StringUtils4() {
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String join(Object first, Object second) {
        return concat(first, second);
    }

    public static String withSuffix(Object first, Object second) {
        return concat(first, second);
    }

    public static String appendSuffix(Object first, Object second) {
        return concat(first, second);
    }

    public static String concatSuffix(Object first, Object second) {
        return concat(first, second);
    }

    public static String appendSeparator(Object first, Object second) {
        return concat(first, second);
    }

    public static String appendEllipsis(Object first, Object second) {
        return concat(first, second);
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String joinWithSeparator(Object first, Object separator, Object second) {
        return concat(first, separator, second);
    }
}
