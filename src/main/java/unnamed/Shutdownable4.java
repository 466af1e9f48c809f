/*
 * Declares a single shutdown operation. DEFAULTS refers to the shared Holder instance, which holds
 * no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable4 {
    @NonNull
    Holder DEFAULTS = Holder.INSTANCE;

    void shutdown();

    final class Holder {
        public static final Holder INSTANCE = new Holder(0);

        public Holder() {
        }

        public Holder(int marker) {
        }
    }
}
