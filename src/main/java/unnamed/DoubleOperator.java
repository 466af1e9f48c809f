/*
 * Single-method functional interface mapping one double to another double.
 */
package unnamed;

public interface DoubleOperator {
    double applyAsDouble(double operand);
}
