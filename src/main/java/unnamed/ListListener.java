package unnamed;

import java.util.List;

public interface ListListener {

    /**
     * timestampsUs may be null.
     */
    void onTimestamps(@Nullable2 List<Long> timestampsUs);

    /**
     * Default no-op implementations of the callbacks.
     */
    final class Dispatcher2 {
        /**
         * Both helpers ignore the listener and their arguments and never call it.
         */
        public static void notifyTimestamps(ListListener listener, @Nullable2 List<Long> timestampsUs) {
        }

        public static void notifyException(ListListener listener, @Nullable2 String type,
                                           @Nullable2 String msg) {
        }
    }

    void onException(@Nullable2 String type, @Nullable2 String msg);
}
