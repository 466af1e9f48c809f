/*
 * Joins two DoubleOperator instances into one, handing the input and both operators to
 * DoubleFunctions.applyBoth on every applyAsDouble call; compose is a static shortcut for the
 * constructor.
 */
package unnamed;

public final class ComposedDoubleFunction implements DoubleOperator {
	public final DoubleOperator first;
	public final DoubleOperator second;

	public ComposedDoubleFunction(DoubleOperator first, DoubleOperator second) {
		this.first = first;
		this.second = second;
	}
	
	public static DoubleOperator compose(DoubleOperator first, DoubleOperator second) {
		return new ComposedDoubleFunction(first,second);
	}
	
	@Override
	public double applyAsDouble(double value) {
		return DoubleFunctions.applyBoth(first, second, value);
	}
}
