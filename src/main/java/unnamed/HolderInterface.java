/*
 * Interface with a single shutdown method, plus a shared constant holding a nested class that has
 * no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface HolderInterface {
    final class Defaults {
        /**
         * Both constructors do nothing; the int is ignored.
         */
        public static final Defaults DEFAULT = new Defaults(0);
        public Defaults() {
        }

        public Defaults(int i) {
        }
    }

    void shutdown();

    @NonNull
    Defaults DEFAULT_HOLDER = Defaults.DEFAULT;
}
