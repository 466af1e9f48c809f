package unnamed;

public interface StatusListener {
    @NonNull3
    Defaults DEFAULT = Defaults.INSTANCE;

    void onStatus(@NonNull3 FeedbackPlatformSnapshot status);

    /**
     * Holds no state. The int constructor ignores its argument.
     */
    final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
