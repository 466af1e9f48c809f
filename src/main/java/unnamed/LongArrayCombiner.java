/*
 * A stateless operator that casts both arguments to long[], passes them to b.I and returns the
 * first array object itself. The single shared INSTANCE is handed out by getInstance. A non-long[]
 * argument throws ClassCastException.
 */
package unnamed;

import java8.util.stream.b;

public final class LongArrayCombiner implements TernaryOperator {

    public static final LongArrayCombiner INSTANCE = new LongArrayCombiner(0);

    public LongArrayCombiner() {
    }

    /**
     * 获取单例实例
     */
    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t1, Object t2) {
        long[] t1Cast = (long[]) t1;
        long[] t2Cast = (long[]) t2;

        b.I(t1Cast, t2Cast);
        return t1Cast;
    }

    public LongArrayCombiner(int ignored) {
    }
}
