/*
 * DoubleCombiner that keeps the smaller of two doubles.
 */
package unnamed;

import java.io.Serializable;

public final class MinOperator implements DoubleCombiner, Serializable {
    public MinOperator() {
    }

    @Override
    public final double apply(double x, double y) {
        // Math.min returns NaN if either input is NaN and ranks -0.0 below 0.0.
        return Math.min(x, y);
    }

    public MinOperator(int i) {
    }
}
