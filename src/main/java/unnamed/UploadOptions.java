package unnamed;

import android.annotation.NonNull;

/** Where the core reads an attachment's bytes from while uploading it: length bytes from offset. */
public interface UploadOptions {
    @NonNull
    byte[] read(long offset, long length);
}
