/*
 * Throws an IOException whose message is the template formatted with args by String.format.
 */
package unnamed;

import java.io.IOException;

public final class IoErrors {
    public static void throwIo(String template, Object[] args) throws IOException {
        String message = String.format(template, args);
        throw new IOException(message);
    }
}
