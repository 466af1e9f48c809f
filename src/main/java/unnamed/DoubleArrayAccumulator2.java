/*
 * Stateless ObjDoubleConsumer singleton that casts its first argument to double[] and passes it,
 * with the double, to d.k1.
 */
package unnamed;

import java8.util.stream.d;

public final class DoubleArrayAccumulator2 implements ObjDoubleConsumer {
    public static final DoubleArrayAccumulator2 INSTANCE = new DoubleArrayAccumulator2();

    public static ObjDoubleConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object a, double b) {
        d.k1((double[]) a, b);
    }
}
