/*
 * Offers the same hash-folding step under three names (combine, combineHashes, mix), each with
 * Object, boolean, int and long overloads whose arithmetic is identical. A caller threads the
 * running result through one call per field.
 */
package unnamed;

/**
 * One step of a field-by-field hashCode: {@code (hash of value + result) * multiplier}; a null
 * value hashes to 0.
 */
public final class IntHashCombiner {

    private IntHashCombiner() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int combine(boolean value, int result, int multiplier) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so combine(true, 0, 31) gives
        // 38161.
        return ((Boolean.hashCode(value)) + result) * multiplier;
    }

    public static int combine(int value, int result, int multiplier) {
        // The int is its own hash, and the sum and product wrap on overflow with no error;
        // combine(5, 2, 31) gives 217.
        return ((value) + result) * multiplier;
    }

    public static int combine(long value, int result, int multiplier) {
        // Long.hashCode xors the high and low 32 bits, so 1L << 32 and 1L both hash to 1 before
        // the sum.
        return ((Long.hashCode(value)) + result) * multiplier;
    }

    public static int combineHashes(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int combineHashes(boolean value, int result, int multiplier) {
        return ((Boolean.hashCode(value)) + result) * multiplier;
    }

    public static int combineHashes(int value, int result, int multiplier) {
        return ((value) + result) * multiplier;
    }

    public static int combineHashes(long value, int result, int multiplier) {
        return ((Long.hashCode(value)) + result) * multiplier;
    }

    public static int mix(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int mix(boolean value, int result, int multiplier) {
        return ((Boolean.hashCode(value)) + result) * multiplier;
    }

    public static int mix(int value, int result, int multiplier) {
        return ((value) + result) * multiplier;
    }

    public static int mix(long value, int result, int multiplier) {
        return ((Long.hashCode(value)) + result) * multiplier;
    }
}
