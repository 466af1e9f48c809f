package unnamed;

import java.io.File;

/**
 * Whether a file exists at a path; a null or empty path does not.
 */
public final class FileChecker {

    private FileChecker() {
    }

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
