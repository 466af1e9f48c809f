/*
 * Parses a String into a W, which may be null, and serializes a W back to an Object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface Codec<W> {
    @Nullable
    W parse(@NonNull String str);

    @NonNull
    Object serialize(@NonNull W w);
}
