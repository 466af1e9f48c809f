/*
 * Single-method callback that receives three nullable strings in one call.
 */
package unnamed;

import android.annotation.Nullable;

public interface PresentationCallback {
    void onResult(@Nullable String first, @Nullable String second, @Nullable String third);
}
