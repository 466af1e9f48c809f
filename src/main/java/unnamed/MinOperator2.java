/*
 * Stateless combiner that returns the smaller of two doubles, shared through one static instance.
 */
package unnamed;

public final class MinOperator2 implements DoubleCombiner2 {
    public static final MinOperator2 INSTANCE;
    
    static {
        INSTANCE = new MinOperator2(0);
    }
    
    public MinOperator2() {
    }
    
    public static DoubleCombiner2 getInstance() {
        return MinOperator2.INSTANCE;
    }
    
    @Override
    public double applyAsDouble(final double v, final double v2) {
        // Math.min returns NaN if either input is NaN, and treats -0.0 as smaller than 0.0.
        return Math.min(v, v2);
    }
    
    public MinOperator2(final int i) {
    }
}
