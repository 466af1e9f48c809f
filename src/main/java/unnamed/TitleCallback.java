package unnamed;

/** Told by the core when a conversation gets a title and when the sign-in behind the titles expired. */
public interface TitleCallback {
    void titleUpdated(@NonNull3 String sessionId, @NonNull3 String title);

    void authenticationExpired();
}
