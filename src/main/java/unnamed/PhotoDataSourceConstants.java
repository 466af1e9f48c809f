/*
 * Holds one logging tag string as a shared compile-time constant.
 */
package unnamed;

import android.annotation.NonNull;

public final class PhotoDataSourceConstants {
    @NonNull
    public static final String TAG = "PhotoDataSourceImpl";
}
