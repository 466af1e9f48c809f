package unnamed;

import android.annotation.NonNull;

/**
 * Maps a file name extension (without the dot) to its MIME type, null when unknown; the half of
 * ExtensionResolver that AndroidMimeTypeLookup also offers under this name.
 */
public interface StringResolver {

    @Nullable2
    String mimeTypeForExtension(@NonNull String extension);
}
