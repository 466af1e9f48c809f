/*
 * Cancellation contract that exposes a shared constant Defaults.INSTANCE, whose class has two
 * empty constructors and holds no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface Cancellable2 {
    boolean isCancelled();

    void cancel();

    @NonNull
    Defaults defaults = Defaults.INSTANCE;

    final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }

}
