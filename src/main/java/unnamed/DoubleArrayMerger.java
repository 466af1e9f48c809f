/*
 * Two-argument combiner over double arrays, shared through INSTANCE: apply casts both arguments,
 * passes them to b.A0, then returns the first array object itself.
 */
package unnamed;

import java8.util.stream.b;

public final class DoubleArrayMerger implements TernaryOperator {
    public static final DoubleArrayMerger INSTANCE = new DoubleArrayMerger(0);

    public DoubleArrayMerger() {
    }

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        double[] result = (double[]) obj;
        b.A0(result, (double[]) obj2);
        return result;
    }

    public DoubleArrayMerger(int i) {
    }
}
