/*
 * Exposes a nullable label; COMPANION holds a shared Companion instance, built with its int
 * constructor, and both constructors do nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface Labeled {
    @Nullable
    String getLabel();

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
