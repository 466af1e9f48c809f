package unnamed;

import android.annotation.NonNull;
import java.io.File;

/**
 * The three root directories a download destination resolves to (DownloadDestination.resolveDir);
 * AndroidDownloadRoots maps them to the device's folders.
 */
public interface FileSource {
    /** The shared Pictures folder. */
    @NonNull
    File picturesDirectory();

    /** The shared Downloads folder. */
    @NonNull
    File downloadsDirectory();

    /** App-private storage. */
    @NonNull
    File filesDirectory();
}
