/*
 * Checks four strings in argument order and throws NullPointerException at the first null.
 */
package unnamed;

import java.util.Objects;

public final class NonNullChecks {

    public static void requireAllNonNull(String first, String second, String third, String fourth) {
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
        Objects.requireNonNull(third);
        Objects.requireNonNull(fourth);
    }

}
