/*
 * A stateless two-argument combiner for double arrays. apply hands both arrays to b.A and returns
 * the first array, so the first argument object is the result.
 */
package unnamed;

import java8.util.stream.b;

public final class DoubleArraySummer implements TernaryOperator {
    public static final DoubleArraySummer INSTANCE = new DoubleArraySummer(0);

    public DoubleArraySummer() {
    }

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        double[] values = (double[]) obj;
        b.A(values, (double[]) obj2);
        return values;
    }

    public DoubleArraySummer(int i) {
    }
}
