/*
 * Throws a NoSuchElementException without a message on every call.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class EmptyElementUtil {
    public static void throwEmpty() {
        throw new NoSuchElementException();
    }
}
