/*
 * A stateless DoubleOperator that returns its argument unchanged; getInstance always hands out the
 * shared INSTANCE.
 */
package unnamed;

public final class IdentityDoubleOperator
implements DoubleOperator {
    public static final IdentityDoubleOperator INSTANCE = new IdentityDoubleOperator(0);

    public IdentityDoubleOperator() {}

    public static DoubleOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public double applyAsDouble(double d) {
        return d;
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public IdentityDoubleOperator(int i) {}
}
