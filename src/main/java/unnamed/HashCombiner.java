/*
 * Gives a data class's hashCode the steps it folds its fields through. Each call takes the running
 * result, adds the field's hash and multiplies, and the caller passes the returned value as result
 * into the next field's call, so changing the order of fields changes the final hash. Every public
 * method forwards to one of the four combine overloads, and the compiler picks the overload from
 * the static type of the argument.
 */
package unnamed;

/**
 * One step of a field-by-field hashCode: {@code (hash of value + result) * multiplier}. A null
 * value hashes to 0. The thin subclasses are the same steps under the names data classes' hashCode
 * calls them by.
 */
public class HashCombiner {

    protected HashCombiner() {
    }

    /**
     * A null value counts as 0. For example, a String field "a" (hash 97) with result 0 and
     * multiplier 31 gives 97 * 31 = 3007. An int overflow in the product wraps silently.
     */
    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so true after result 155 with
     * multiplier 31 yields (1231 + 155) * 31 = 42966.
     */
    public static int combine(boolean value, int result, int multiplier) {
        return (Boolean.hashCode(value) + result) * multiplier;
    }

    /**
     * The int is its own hash, so combine(5, 0, 31) = (5 + 0) * 31 = 155.
     */
    public static int combine(int value, int result, int multiplier) {
        return (value + result) * multiplier;
    }

    /**
     * Long.hashCode XORs the high 32 bits onto the low ones, so 1L and 1L << 32 both hash to 1 and
     * give the same step.
     */
    public static int combine(long value, int result, int multiplier) {
        return (Long.hashCode(value) + result) * multiplier;
    }

    /**
     * The addHash, combineHash, mix and mixLong families each repeat the four combine overloads
     * one to one, so the name chosen never changes the result.
     */
    public static int addHash(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int addHash(boolean value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int addHash(int value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int addHash(long value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int combineHash(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int combineHash(boolean value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int combineHash(int value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int combineHash(long value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mix(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mix(boolean value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mix(int value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mix(long value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mixLong(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mixLong(boolean value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mixLong(int value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mixLong(long value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    /** A boxed int, long or boolean hashes as the primitive does, so one form serves every field. */
    public static int accumulate(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    /**
     * These methods take only Object, so a primitive argument is boxed first; the wrapper's
     * hashCode then equals the primitive overload's hash.
     */
    public static int apply(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int addBoolean(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int mixBoolean(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int listHash(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int combineLong(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }
}
