/*
 * Callback that receives one ImConnectionsSnapshot per event; DEFAULT is the shared
 * Companion.INSTANCE, which holds no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener11 {
    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

    void onEvent(@NonNull ImConnectionsSnapshot snapshot);

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int i) {}
    }
}
