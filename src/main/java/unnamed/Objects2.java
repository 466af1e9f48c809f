package unnamed;

import java.util.Objects;

/**
 * Null-safe equality: two nulls are equal, otherwise the first's equals.
 */
public final class Objects2 {

    private Objects2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
