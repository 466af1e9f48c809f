/*
 * Returns the double fixed at construction for every input and never reads the argument, so null
 * is accepted too.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

public final class ConstantDoubleFunction implements ToDoubleFunction {
    public final double value;

    public ConstantDoubleFunction(double d) {
        this.value = d;
    }

    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return this.value;
    }
}
