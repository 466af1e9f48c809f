/*
 * Receives either a list of timestamps in microseconds or an error type and message, each possibly
 * null.
 */
package unnamed;

import android.annotation.Nullable;
import java.util.List;

public interface ListListener {

    void onTimestamps(@Nullable List<Long> timestampsUs);

    /**
     * Default no-op implementations of the callbacks.
     */
    final class Dispatcher2 {
        /**
         * Both static helpers have empty bodies and never call the listener they are given.
         */
        public static void notifyTimestamps(ListListener listener, @Nullable List<Long> timestampsUs) {
        }

        public static void notifyException(ListListener listener, @Nullable String type,
                                           @Nullable String msg) {
        }
    }

    void onException(@Nullable String type, @Nullable String msg);
}
