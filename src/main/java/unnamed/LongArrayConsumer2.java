package unnamed;

import java8.util.stream.b;

/**
 * 长基元数组BiConsumer
 */
public final class LongArrayConsumer2 implements PairConsumer {

    /**
     * 传给 b.H0 的函数
     */
    public final LongMapper sink;

    /**
     * 长基元数组BiConsumer构造函数
     *
     * @param sink 传给 b.H0 的函数
     */
    public LongArrayConsumer2(LongMapper sink) {
        this.sink = sink;
    }

    /**
     * 长基元数组BiConsumer静态工厂
     *
     * @param sink 传给 b.H0 的函数
     * @return 长基元数组BiConsumer
     */
    public static PairConsumer of(LongMapper sink) {
        return new LongArrayConsumer2(sink);
    }

    @Override
    public void accept(Object o1, Object o2) {
        // o1 must be a long[], otherwise a ClassCastException is thrown before b.H0 is called.
        b.H0(sink, (long[]) o1, o2);
    }
}
