package unnamed;

import com.google.common.base.Ascii;

/**
 * The toString steps of ToStringHelper under this name, plus two plain string helpers.
 */
public final class Strings extends ToStringHelper {

    private Strings() {
    }

    /** The first value followed directly by the second. */
    public static String concat(Object first, Object second) {
        return StringUtils4.concat(first, second);
    }

    /** Equal ignoring the case of ASCII letters only; two nulls are equal. */
    public static boolean equalsIgnoreCase(CharSequence first, CharSequence second) {
        if (first == null || second == null) {
            return first == second;
        }
        return Ascii.equalsIgnoreCase(first, second);
    }
}
