package unnamed;

import java.io.File;

public interface FileStore {
    /**
     * May return null, so callers must handle a missing file.
     */
    @Nullable3
    File getFile();

    m1c getStore();
}
