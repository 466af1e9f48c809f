/*
 * Declares a single shutdown operation, plus an EMPTY constant that holds the stateless
 * EmptyHolder singleton.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable2 {

    final class EmptyHolder {
        public static final EmptyHolder INSTANCE = new EmptyHolder(0);

        public EmptyHolder() {
        }

        public EmptyHolder(int i) {
        }
    }

    @NonNull
    static final EmptyHolder EMPTY = EmptyHolder.INSTANCE;

    void shutdown();
}
