/*
 * Merges two double operands into one double through applyAsDouble.
 */
package unnamed;

public interface DoubleCombiner2 {

	double applyAsDouble(double left, double right);
	
}
