/*
 * Declares a single callback taking a timestamp in milliseconds; DEFAULT points at the shared
 * Companion INSTANCE, which is not itself a TimeListener.
 */
package unnamed;

import android.annotation.NonNull;

public interface TimeListener {
    void onTimestamp(long timestampMs);

    final class Companion {

        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

}
