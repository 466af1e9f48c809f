package unnamed;

import android.annotation.NonNull;

/**
 * Receives account profile snapshots; the event argument must be non-null.
 */
public interface EventHandler2 {

    /**
     * Handle an account profile snapshot event.
     * @param event the account profile snapshot
     */
    void handle(@NonNull AccountProfileSnapshot event);

    /**
     * Shared instance typed as NoOpHandler, which declares no handle method of its own.
     */
    @NonNull NoOpHandler DEFAULT = NoOpHandler.INSTANCE;

    /**
     * Holder of the shared instance exposed as {@link EventHandler2#DEFAULT}.
     */
    final class NoOpHandler {

        public static final NoOpHandler INSTANCE = new NoOpHandler(0);

        public NoOpHandler() {}

        public NoOpHandler(int ignored) {}
    }
}
