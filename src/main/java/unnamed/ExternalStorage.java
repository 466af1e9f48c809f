/*
 * Returns the external storage state of a path by delegating to
 * Environment.getExternalStorageState(File), both directly and through a nested class.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.os.Environment;

import java.io.File;

public final class ExternalStorage {

    @Deprecated
    public static final String UNKNOWN = "unknown";

    @NonNull
    public static String getExternalStorageState(@NonNull File path) {
        return Environment.getExternalStorageState(path);
    }

    /**
     * Marked for API 21 and up, the level where the File overload exists.
     */
    @RequiresApi(21)
    public static class Api21Impl {
        @NoInline
        public static String getExternalStorageState(final File path) {
            return Environment.getExternalStorageState(path);
        }
    }
}
