/*
 * Declares a handler for SummaryRecord values; DEFAULT points at the shared NoopHandler.NOOP
 * instance, built through an int constructor that ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;

public interface ActionHandler {

    @NonNull
    ActionHandler.NoopHandler DEFAULT = ActionHandler.NoopHandler.NOOP;

    void handle(@NonNull SummaryRecord record);

    final class NoopHandler {
        public static final ActionHandler.NoopHandler NOOP = new ActionHandler.NoopHandler(0);

        public NoopHandler() {
        }

        public NoopHandler(int i) {
        }
    }
}
