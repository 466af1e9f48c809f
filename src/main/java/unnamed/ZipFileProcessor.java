/*
 * Processes an open ZipFile together with a raw Set and may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public interface ZipFileProcessor {
    void process(ZipFile zipFile, Set set) throws IOException;
}
