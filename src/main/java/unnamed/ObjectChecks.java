package unnamed;

import java.util.Objects;

/**
 * Null-safe equality: two nulls are equal, otherwise the first's equals.
 */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
