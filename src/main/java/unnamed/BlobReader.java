/*
 * Declares a reader that returns the bytes between two positions, plus an empty companion
 * singleton.
 */
package unnamed;

import android.annotation.NonNull;

public interface BlobReader {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @NonNull
    byte[] readRange(long start, long end);

    final class Companion {
       public static final Companion INSTANCE = new Companion();
    }
}
