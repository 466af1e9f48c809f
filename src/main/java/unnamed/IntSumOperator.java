/*
 * Stateless IntBinaryOperator that returns the sum of its two ints; getInstance hands out one
 * shared instance.
 */
package unnamed;

import java.util.function.IntBinaryOperator;

public final class IntSumOperator implements IntBinaryOperator {
    public static final IntSumOperator INSTANCE = new IntSumOperator();

    public IntSumOperator() {}

    public static IntBinaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int applyAsInt(int a, int b) {
        // Overflow wraps as in plain Java int arithmetic: Integer.MAX_VALUE + 1 yields
        // Integer.MIN_VALUE.
        return a + b;
    }

    public IntSumOperator(int ignored) {}
}
