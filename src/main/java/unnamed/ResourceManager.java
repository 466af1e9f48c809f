/*
 * Contract for creating a CreatedChatSession from a Submission, releasing one by its Submission,
 * and registering a ChatComposerStopCommand listener; COMPANION holds one shared empty instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface ResourceManager {

    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    void addListener(@NonNull ChatComposerStopCommand listener);

    @NonNull
    CreatedChatSession createResource(@NonNull Submission request);

    void releaseResource(@NonNull Submission resourceRequest);
}
