/*
 * Source of bytes read into a caller's array at an offset and length.
 */
package unnamed;

import androidx.annotation.Keep;
import java.io.IOException;

@Keep
public interface ByteReader {

    int read(byte[] b, int off, int len) throws IOException;
}
