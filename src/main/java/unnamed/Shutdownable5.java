/*
 * Interface with a single shutdown method, plus a DEFAULT constant that holds the one shared
 * Companion instance, which has no members.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable5 {

    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

     void shutdown();

    public final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
