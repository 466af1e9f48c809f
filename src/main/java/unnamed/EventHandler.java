/*
 * Callback interface that receives a DesktopRemoteCatalogSnapshot through handleEvent; COMPANION
 * holds a member-less Companion singleton.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventHandler {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    void handleEvent(@NonNull DesktopRemoteCatalogSnapshot snapshot);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public Companion() {
        }
    }
}
