package unnamed;

/**
 * Builds a composite key of an id and an extra part, prefixed with the id's length.
 */
public final class LengthPrefixedKeys {

    /**
     * @param id    primary identifier.
     * @param extra secondary part appended after the id.
     * @return a key in {@code "<id.length>:<id><extra>"} form.
     */
    @NonNull3
    public static String buildKey(@NonNull3 String id, @NonNull3 String extra) {
        // The prefix keeps splits apart: ("ab","c") gives "2:abc", ("a","bc") gives "1:abc".
        return id.length() + ":" + id + extra;
    }
}
