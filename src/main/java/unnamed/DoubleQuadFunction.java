/*
 * Contract for three operations, each mapping four doubles to one double result.
 */
package unnamed;

public interface DoubleQuadFunction {

    double interpolate(double first, double second, double third, double fourth);

    double derivative(double first, double second, double third, double fourth);

    double curveValue(double first, double second, double third, double fourth);
}
