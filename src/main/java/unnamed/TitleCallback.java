package unnamed;

import android.annotation.NonNull;

/** Told by the core when a conversation gets a title and when the sign-in behind the titles expired. */
public interface TitleCallback {
    void titleUpdated(@NonNull String sessionId, @NonNull String title);

    void authenticationExpired();
}
