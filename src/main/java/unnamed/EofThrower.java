/*
 * A single helper that always throws a new EOFException.
 */
package unnamed;

import java.io.EOFException;

public final class EofThrower {
    public static void throwEof() throws EOFException {
        throw new EOFException();
    }
}
