/*
 * Creates a NoSuchFileException from a file path, a second path and a reason, and returns it
 * without throwing it.
 */
package unnamed;

import java.nio.file.NoSuchFileException;

public final class NoSuchFileExceptionFactory {
    public static NoSuchFileException create(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }
}
