package unnamed;

public interface Callback4 {
    @NonNull3
    public static final Companion DEFAULT = Companion.INSTANCE;

    void onRequest(@NonNull3 CustomerServiceSnapshot customerServiceSnapshot);

    void onResponse(@NonNull3 CallbackResponse callbackResponse);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
