/*
 * True when both flags are equal: both true or both false.
 */
package unnamed;

/** Whether two flags agree. */
public final class BooleanCompare {

    private BooleanCompare() {
    }

    public static boolean matches(boolean first, boolean second) {
        return first == second;
    }
}
