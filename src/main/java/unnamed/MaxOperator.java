/*
 * Combines two doubles by returning the larger through Math.max. The result is NaN if either input
 * is NaN, and 0.0 wins over -0.0.
 */
package unnamed;

import java.io.Serializable;

public final class MaxOperator implements DoubleCombiner, Serializable
{
    public MaxOperator() {}

    @Override
    public final double apply(final double a, final double b) {
        return Math.max(a, b);
    }

    public MaxOperator(int i) {}
}
