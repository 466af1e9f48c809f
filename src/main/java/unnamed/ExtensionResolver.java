package unnamed;

import android.annotation.NonNull;

/**
 * Maps file name extensions to MIME types and back (null when unknown).
 */
public interface ExtensionResolver {

    @Nullable2
    String mimeTypeForExtension(@NonNull String extension);

    @Nullable2
    String extensionForMimeType(@NonNull String mimeType);
}
