package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Maps a file name extension (without the dot) to its MIME type, null when unknown; the half of
 * ExtensionResolver that AndroidMimeTypeLookup also offers under this name.
 */
public interface StringResolver {

    @Nullable
    String mimeTypeForExtension(@NonNull String extension);
}
