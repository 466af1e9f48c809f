/*
 * Interface with onAttached and onDetached callbacks, plus a nested static helper class that takes
 * a target.
 */
package unnamed;

import android.annotation.NonNull;

public interface Lifecycle3 {
    void onAttached();

    void onDetached();

    final class LifecycleHelper {
        public static void attach(final @NonNull Lifecycle3 target) {
        }

        public static void detach(final @NonNull Lifecycle3 target) {
        }
    }
}
