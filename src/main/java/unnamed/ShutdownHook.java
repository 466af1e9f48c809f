/*
 * Hook with a single callback, onTrigger. Its Companion holds no state and is shared as INSTANCE
 * through COMPANION.
 */
package unnamed;

import android.annotation.NonNull;

public interface ShutdownHook {
    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }

    void onTrigger();
}
