package unnamed;

/**
 * One step of a field-by-field hashCode: {@code (hash of value + result) * multiplier}; a null
 * value hashes to 0.
 */
public final class FloatHashing {

    private FloatHashing() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int combine(float value, int result, int multiplier) {
        return ((Float.hashCode(value)) + result) * multiplier;
    }

    public static int combine(double value, int result, int multiplier) {
        return ((Double.hashCode(value)) + result) * multiplier;
    }
}
