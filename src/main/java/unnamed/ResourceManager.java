package unnamed;

public interface ResourceManager {

    /**
     * Shared Companion instance; the Companion carries no state.
     */
    @NonNull3
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    void addListener(@NonNull3 ChatComposerStopCommand listener);

    @NonNull3
    CreatedChatSession createResource(@NonNull3 Submission request);

    /**
     * Takes the same request type that createResource accepts.
     */
    void releaseResource(@NonNull3 Submission resourceRequest);
}
