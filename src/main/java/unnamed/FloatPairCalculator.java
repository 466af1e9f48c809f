/*
 * Declares a containment test and an interpolation over two floats.
 */
package unnamed;

public interface FloatPairCalculator {
    boolean contains(float first, float second);

    float interpolate(float first, float second);
}
