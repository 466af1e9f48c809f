/*
 * Creates, without throwing, a FileSystemLoopException for the given file path.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public final class FileSystemLoopExceptions {
    public static FileSystemLoopException create(String file) {
        return new FileSystemLoopException(file);
    }
}
