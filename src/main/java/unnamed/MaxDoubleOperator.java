/*
 * Combines two doubles by returning the larger one through Math.max. A single shared INSTANCE is
 * exposed by getInstance.
 */
package unnamed;

public final class MaxDoubleOperator implements DoubleCombiner2 {
    public static final MaxDoubleOperator INSTANCE = new MaxDoubleOperator(0);

    public MaxDoubleOperator() {}

    public static DoubleCombiner2 getInstance() {
        return INSTANCE;
    }

    @Override
    public double applyAsDouble(double left, double right) {
        // Math.max returns NaN if either operand is NaN, and ranks 0.0 above -0.0, so max(-0.0,
        // 0.0) is 0.0.
        return Math.max(left, right);
    }

    public MaxDoubleOperator(int unused) {}
}
