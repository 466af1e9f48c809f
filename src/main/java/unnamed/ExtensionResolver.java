package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Maps file name extensions to MIME types and back (null when unknown).
 */
public interface ExtensionResolver {

    @Nullable
    String mimeTypeForExtension(@NonNull String extension);

    @Nullable
    String extensionForMimeType(@NonNull String mimeType);
}
