/*
 * Single-method listener for Event2 values; COMPANION points to a shared Companion instance, which
 * holds no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener10 {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    void onEvent(@NonNull Event2 event);

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int i) {}
    }
}
