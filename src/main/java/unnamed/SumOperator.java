package unnamed;

import java.io.Serializable;

/**
 * The sum of both arguments, under IEEE rules (DoubleCombiner.ADD).
 */
public final class SumOperator implements DoubleCombiner, Serializable {
    public SumOperator() {
    }

    @Override
    public final double apply(double left, double right) {
        return left + right;
    }

    /**
     * The int argument is ignored.
     */
    public SumOperator(int i) {
    }
}
