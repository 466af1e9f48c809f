package unnamed;

import android.annotation.NonNull;

/**
 * Builds a composite key of an id and an extra part, prefixed with the id's length.
 */
public final class LengthPrefixedKeys {

    /**
     * @param id    primary identifier.
     * @param extra secondary part appended after the id.
     * @return a key in {@code "<id.length>:<id><extra>"} form.
     */
    @NonNull
    public static String buildKey(@NonNull String id, @NonNull String extra) {
        // The prefix keeps splits apart: ("ab","c") gives "2:abc", ("a","bc") gives "1:abc".
        return id.length() + ":" + id + extra;
    }
}
