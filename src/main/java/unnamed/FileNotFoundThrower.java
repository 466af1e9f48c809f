/*
 * Always throws FileNotFoundException whose message is message followed by extra as text, so a
 * null extra appends "null".
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileNotFoundThrower {
    public static void throwFileNotFound(String message, Object extra) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(message).append(extra).toString());
    }
}
