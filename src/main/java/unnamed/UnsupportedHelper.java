/*
 * Offers one static call that always throws UnsupportedOperationException.
 */
package unnamed;

public final class UnsupportedHelper {

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

}
