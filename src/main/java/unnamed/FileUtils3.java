/*
 * Checks through java.io.File whether anything exists at the given path string.
 */
package unnamed;

import java.io.File;

public final class FileUtils3 {
    public static boolean fileExists(String str) {
        return new File(str).exists();
    }
}
