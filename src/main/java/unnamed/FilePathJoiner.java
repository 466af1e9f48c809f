/*
 * Appends the file's string form straight after prefix with no separator, so "a" and a File of "b"
 * give "ab".
 */
package unnamed;

import java.io.File;

public final class FilePathJoiner {
    public static String join(String prefix, File file) {
        return new StringBuilder(prefix).append(file).toString();
    }
}
