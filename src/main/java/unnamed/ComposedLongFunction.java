/*
 * A long-to-long operator that holds two other operators. The work of applying them is handed to
 * LongCompositionHelper.
 */
package unnamed;

public final class ComposedLongFunction implements LongUnaryOperator2 {
    public final LongUnaryOperator2 first;
    public final LongUnaryOperator2 second;

    public ComposedLongFunction(LongUnaryOperator2 longUnaryOperator2, LongUnaryOperator2 longUnaryOperator22) {
        this.first = longUnaryOperator2;
        this.second = longUnaryOperator22;
    }

    /**
     * Static factory that returns a new ComposedLongFunction typed as the interface.
     */
    public static LongUnaryOperator2 compose(LongUnaryOperator2 longUnaryOperator2, LongUnaryOperator2 longUnaryOperator22) {
        return new ComposedLongFunction(longUnaryOperator2, longUnaryOperator22);
    }

    @Override
    public long applyAsLong(long j) {
        // Passes both stored operators and the input to the helper, which produces the result.
        return LongCompositionHelper.applyComposed(this.first, this.second, j);
    }
}
