/*
 * Functional contract mapping a single double value to a primitive int.
 */
package unnamed;

public interface DoubleToIntMapper {

  int applyAsInt(double value);
}
