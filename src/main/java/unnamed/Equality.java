package unnamed;

/** Null-safe equality of two values, as the data classes and comparisons of the app use it. */
public class Equality {

    protected Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean areSame(Object first, Object second) {
        return areEqual(first, second);
    }
}
