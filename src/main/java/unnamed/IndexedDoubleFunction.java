/*
 * Declares a callback that maps a double, together with its integer index, to a new double.
 */
package unnamed;

public interface IndexedDoubleFunction {
    double apply(int index, double value);
}
