package unnamed;

/**
 * Another name for HashCombiner's step of a field-by-field hashCode:
 * {@code (hash of value + result) * multiplier}, a null value hashing to 0.
 */
public final class StringHashStep {

    private StringHashStep() {
    }

    public static int apply(Object value, int result, int multiplier) {
        return HashCombiner.combine(value, result, multiplier);
    }

    public static int combine(Object value, int result, int multiplier) {
        return HashCombiner.combine(value, result, multiplier);
    }

    public static int next(Object value, int result, int multiplier) {
        return HashCombiner.combine(value, result, multiplier);
    }
}
