/*
 * Boxes a double into a Double through DoubleToObjectFunction, with INSTANCE returned by
 * getInstance as the shared object.
 */
package unnamed;

public final class DoubleIdentity implements DoubleToObjectFunction {
    public static final DoubleIdentity INSTANCE = new DoubleIdentity(0);

    public DoubleIdentity() {
    }

    public static DoubleToObjectFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(double value) {
        return value;
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public DoubleIdentity(int unused) {
    }
}
