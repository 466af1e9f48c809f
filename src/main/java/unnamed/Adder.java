/*
 * Adds two doubles as a serializable DoubleCombiner; the int constructor ignores its argument.
 */
package unnamed;

import java.io.Serializable;

/**
 * 加
 */
public final class Adder implements DoubleCombiner, Serializable {
    public Adder() {
    }

    @Override
    public final double apply(double left, double right) {
        return left + right;
    }

    public Adder(int i) {
    }
}
