/*
 * Contract with a single shutdown method, plus a DEFAULT constant holding the shared
 * NoOpShutdownCallback instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface ShutdownCallback {
    @NonNull
    NoOpShutdownCallback DEFAULT = NoOpShutdownCallback.INSTANCE;


    void shutdown();

    final class NoOpShutdownCallback{
        public static final NoOpShutdownCallback INSTANCE=new NoOpShutdownCallback(0);

        public NoOpShutdownCallback() {
        }

        public NoOpShutdownCallback(int i) {
        }
    }
}
