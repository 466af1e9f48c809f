/*
 * DoubleOperator built from two others; each input is handed, with both operators, to
 * DoubleFunctions.applyComposed. of only calls the constructor.
 */
package unnamed;

public final class ComposedDoubleOperator implements DoubleOperator {
    public final DoubleOperator first;
    public final DoubleOperator second;

    public ComposedDoubleOperator(DoubleOperator first, DoubleOperator second) {
        this.first = first;
        this.second = second;
    }

    public static DoubleOperator of(DoubleOperator first, DoubleOperator second) {
        return new ComposedDoubleOperator(first, second);
    }

    @Override
    public double applyAsDouble(double value) {
        return DoubleFunctions.applyComposed(this.first, this.second, value);
    }
}
