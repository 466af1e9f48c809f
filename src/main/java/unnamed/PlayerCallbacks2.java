package unnamed;

public interface PlayerCallbacks2 {

    void setDataSource(@NonNull3 String path);

    void onUpdate(@NonNull3 String json);

    void onWait();

    void onEvent(@NonNull3 String name, @NonNull3 String status, long timestampMilli);

    void onLog(@NonNull3 String string);

    void onReady();

    void stop();

    void release();

    /** Default implementations for the interface methods. */
    final class DefaultHandler {

        /**
         * Only enforces a non-null name, throwing NullPointerException otherwise.
         */
        public static void requireName(@NonNull3 PlayerCallbacks2 self, @NonNull3 String name) {
            name.getClass();
        }

        /**
         * Empty body for callbacks that need no action.
         */
        public static void doNothing(@NonNull3 PlayerCallbacks2 self) {
        }
    }
}
