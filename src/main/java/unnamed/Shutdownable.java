/*
 * Declares a single shutdown operation and exposes a shared Companion instance through the
 * interface constant DEFAULT_HOLDER.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable {

    void shutdown();

    @NonNull
    Companion DEFAULT_HOLDER = Companion.DEFAULT_INSTANCE;

    final class Companion {
        public static final Companion DEFAULT_INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int i) {}
    }

}
