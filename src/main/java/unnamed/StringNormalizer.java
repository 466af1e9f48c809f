package unnamed;

/**
 * The normalisation StringTriple applies to each of its parts: a blank part counts as absent, so
 * null, "" and "  " all become null; any other string is kept as given.
 */
public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String normalize(String value) {
        return value == null || value.trim().isEmpty() ? null : value;
    }
}
