package unnamed;

import java.io.File;

/**
 * The three root directories a download destination resolves to (DownloadDestination.resolveDir);
 * AndroidDownloadRoots maps them to the device's folders.
 */
public interface FileSource {
    /** The shared Pictures folder. */
    @NonNull3
    File picturesDirectory();

    /** The shared Downloads folder. */
    @NonNull3
    File downloadsDirectory();

    /** App-private storage. */
    @NonNull3
    File filesDirectory();
}
