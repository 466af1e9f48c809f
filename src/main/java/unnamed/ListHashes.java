package unnamed;

/**
 * One step of a field-by-field hashCode: {@code (hash of value + result) * multiplier}; a null
 * value hashes to 0.
 */
public final class ListHashes {

    private ListHashes() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int accumulate(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }
}
