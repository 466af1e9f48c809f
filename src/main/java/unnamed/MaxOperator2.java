package unnamed;

/**
 * Stateless LongCombiner that returns the larger of two longs. One shared INSTANCE is exposed
 * through getInstance, and both constructors do nothing.
 */
public final class MaxOperator2 implements LongCombiner {

    public static final MaxOperator2 INSTANCE = new MaxOperator2(0);

    public MaxOperator2() {
    }

    public static LongCombiner getInstance() {
        return INSTANCE;
    }

    @Override
    public long applyAsLong(long left, long right) {
        return Math.max(left, right);
    }

    public MaxOperator2(int i) {
    }
}
