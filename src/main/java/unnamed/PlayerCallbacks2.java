/*
 * Callback contract for a player: setting a data source, JSON updates, named events with a status
 * and a millisecond timestamp, log lines and lifecycle signals.
 */
package unnamed;

import android.annotation.NonNull;

public interface PlayerCallbacks2 {

    void setDataSource(@NonNull String path);

    void onUpdate(@NonNull String json);

    void onWait();

    void onEvent(@NonNull String name, @NonNull String status, long timestampMilli);

    void onLog(@NonNull String string);

    void onReady();

    void stop();

    void release();

    /** Default implementations for the interface methods. */
    final class DefaultHandler {

        /**
         * Calling getClass throws NullPointerException for a null name, and otherwise does
         * nothing.
         */
        public static void requireName(@NonNull PlayerCallbacks2 self, @NonNull String name) {
            name.getClass();
        }

        public static void doNothing(@NonNull PlayerCallbacks2 self) {
        }
    }
}
