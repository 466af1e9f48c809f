/*
 * Supplies one shared function that turns an int length into a new Object array of that length.
 */
package unnamed;

public final class ArrayFactory
        implements IntToObjectFunction {
    public static final ArrayFactory INSTANCE = new ArrayFactory(0);

    public ArrayFactory() {
    }

    public static IntToObjectFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(int n) {
        // A negative n makes this throw NegativeArraySizeException.
        return new Object[n];
    }

    public ArrayFactory(int i) {
    }
}
