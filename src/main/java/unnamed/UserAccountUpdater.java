/*
 * Declares one callback that takes four non-null strings and returns nothing.
 */
package unnamed;

import android.annotation.NonNull;

public interface UserAccountUpdater {
    void updateUserAccount(@NonNull String first, @NonNull String second, @NonNull String third, @NonNull String fourth);
}
