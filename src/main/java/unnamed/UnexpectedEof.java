package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The short-read failure of ResourceReaders.readFully: the font data ended before the table did.
 */
public final class UnexpectedEof {

    private UnexpectedEof() {
    }

    public static void fail() throws IOException {
        throw new EOFException("Unexpected end of font data");
    }
}
