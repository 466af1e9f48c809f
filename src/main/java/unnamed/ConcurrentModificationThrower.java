/*
 * A single helper that always throws a new ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class ConcurrentModificationThrower {
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
