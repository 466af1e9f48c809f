/*
 * Stateless LongCombiner returning the smaller of two longs; getInstance and INSTANCE give the
 * same shared object.
 */
package unnamed;

public final class MinLongOperator implements LongCombiner {
    public static final MinLongOperator INSTANCE = new MinLongOperator();

    public MinLongOperator() {
    }

    public static LongCombiner getInstance() {
        return INSTANCE;
    }

    @Override
    public long applyAsLong(long left, long right) {
        return Math.min(left, right);
    }
}
