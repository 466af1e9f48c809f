package unnamed;

import java.io.Serializable;

/**
 * The first argument divided by the second, under IEEE rules (DoubleCombiner.DIVIDE).
 */
public final class DivideOperator implements DoubleCombiner, Serializable {
    public DivideOperator() {
    }

    @Override
    public final double apply(double left, double right) {
        return left / right;
    }

    /**
     * The int argument is ignored.
     */
    public DivideOperator(int i) {
    }
}
