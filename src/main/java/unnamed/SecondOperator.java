package unnamed;

import java.io.Serializable;

/**
 * The second argument; the first is ignored (DoubleCombiner.SECOND).
 */
public final class SecondOperator implements DoubleCombiner, Serializable {
    public SecondOperator() {
    }

    @Override
    public final double apply(double left, double right) {
        return right;
    }

    /**
     * The int argument is ignored.
     */
    public SecondOperator(int i) {
    }
}
