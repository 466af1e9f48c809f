/*
 * Declares shutdown and exposes, as COMPANION, one shared Companion instance that has no members
 * beyond its constructors.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable6 {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    void shutdown();

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
