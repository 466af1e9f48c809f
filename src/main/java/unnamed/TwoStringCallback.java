/*
 * Callback delivering two strings at once; either may be null.
 */
package unnamed;

import android.annotation.Nullable;

public interface TwoStringCallback {
    void onStrings(@Nullable String first, @Nullable String second);
}
