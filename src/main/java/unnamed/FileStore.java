/*
 * Exposes a file, which may be null, alongside its m1c store.
 */
package unnamed;

import android.annotation.Nullable;
import java.io.File;

public interface FileStore {
    @Nullable
    File getFile();

    m1c getStore();
}
