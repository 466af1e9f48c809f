/*
 * Exposes one shared java.util.function.Function that casts its argument to double[] and returns
 * the result of b.B on it.
 */
package unnamed;

import java.util.function.Function;
import java8.util.stream.b;

public final class DoubleArrayToStream implements Function {
    public static final DoubleArrayToStream INSTANCE = new DoubleArrayToStream();

    public DoubleArrayToStream() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object array) {
        return b.B((double[])array);
    }
}
