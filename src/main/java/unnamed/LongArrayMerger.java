package unnamed;

import java8.util.stream.b;

/*
 * Passes both long arrays to b.E and returns the first one.
 */
public final class LongArrayMerger implements TernaryOperator {
    public static final LongArrayMerger INSTANCE = new LongArrayMerger();

    public LongArrayMerger() {}

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object left, Object right) {
        // Returns left itself, not a new array; both arguments must be long[] or the casts throw
        // ClassCastException.
        long[] larr = (long[]) left;
        b.E(larr, (long[]) right);
        return larr;
    }

}
