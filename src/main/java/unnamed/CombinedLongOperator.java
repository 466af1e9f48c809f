/*
 * Joins two LongUnaryOperator2 values into one. applyAsLong hands both of them and the operand to
 * LongCompositionHelper.compose, which decides the order they run in.
 */
package unnamed;

public final class CombinedLongOperator implements LongUnaryOperator2 {

    public final LongUnaryOperator2 first;
    public final LongUnaryOperator2 second;

    public CombinedLongOperator(LongUnaryOperator2 first, LongUnaryOperator2 second) {
        this.first = first;
        this.second = second;
    }

    public static LongUnaryOperator2 combine(LongUnaryOperator2 first, LongUnaryOperator2 second)
    {
        return new CombinedLongOperator(first, second);
    }

    @Override
    public long applyAsLong(long operand) {
        return LongCompositionHelper.compose(first, second, operand);
    }
}
