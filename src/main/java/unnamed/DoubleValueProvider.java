/*
 * A single-method source of a double value, read through getAsDouble().
 */
package unnamed;

public interface DoubleValueProvider {
    double getAsDouble();
}
