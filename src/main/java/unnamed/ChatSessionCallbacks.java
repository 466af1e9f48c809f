package unnamed;

/**
 * DEFAULT is the shared Companion.INSTANCE; Companion holds no state.
 */
public interface ChatSessionCallbacks {
    boolean isEnabled();

    void onCancel();

    @NonNull3
    AboutSnapshotDto getSnapshot();

    void clear();

    @NonNull3
    Companion DEFAULT = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
