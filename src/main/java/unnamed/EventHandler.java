package unnamed;

public interface EventHandler {
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Receives one catalog snapshot per call; the parameter is declared non-null.
     */
    void handleEvent(@NonNull3 DesktopRemoteCatalogSnapshot snapshot);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public Companion() {
        }
    }
}
