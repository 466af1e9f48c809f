/*
 * Contract with a single shutdown method, plus a DEFAULT constant holding the shared
 * NoOpShutdownHandle instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface ShutdownHandle {

    @NonNull
    NoOpShutdownHandle DEFAULT = NoOpShutdownHandle.INSTANCE;

    void shutdown();


    final class NoOpShutdownHandle{
        public static final NoOpShutdownHandle INSTANCE=new NoOpShutdownHandle(0);

        public NoOpShutdownHandle() {
        }

        public NoOpShutdownHandle(int i) {
        }
    }

}
