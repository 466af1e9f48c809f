/*
 * Creates a Reader over the given InputStream. Each implementation decides how the bytes become
 * characters.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory {
    Reader createReader(InputStream in);
}
