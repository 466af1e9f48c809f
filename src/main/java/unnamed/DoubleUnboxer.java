/*
 * Converts an Object to double by casting to Double and unboxing, so null throws
 * NullPointerException and other types ClassCastException; INSTANCE is shared.
 */
package unnamed;

public final class DoubleUnboxer implements ToDoubleMapper {

    public static final DoubleUnboxer INSTANCE = new DoubleUnboxer(0);

    public DoubleUnboxer() {
    }

    public static ToDoubleMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public double applyAsDouble(Object value) {
        return (double) value;
    }

    public DoubleUnboxer(int i) {
    }
}
