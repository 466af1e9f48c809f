/*
 * Callback interface with one method that receives a FeedbackPlatformSnapshot, plus a DEFAULT
 * constant holding the shared Defaults instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface StatusListener {
    @NonNull
    Defaults DEFAULT = Defaults.INSTANCE;

    void onStatus(@NonNull FeedbackPlatformSnapshot status);

    final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
