/*
 * Receives CatalogCommand objects one at a time through handle. DEFAULTS points to the shared
 * Holder instance, which carries no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface CommandSink {
    @NonNull
    Holder DEFAULTS = Holder.INSTANCE;

    void handle(@NonNull CatalogCommand command);

    final class Holder {
        public static final Holder INSTANCE = new Holder(0);

        public Holder() {
        }

        public Holder(int marker) {
        }
    }
}
