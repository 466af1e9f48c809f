package unnamed;

/**
 * One step of a field-by-field hashCode: {@code (hash of value + result) * multiplier}; a null
 * value hashes to 0.
 */
public final class LongHashCombiner {

    private LongHashCombiner() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int combine(int value, int result, int multiplier) {
        return ((value) + result) * multiplier;
    }

    public static int combine(long value, int result, int multiplier) {
        return ((Long.hashCode(value)) + result) * multiplier;
    }
}
