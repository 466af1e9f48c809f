package unnamed;

public final class BiConsumers {
    /**
     * Both accumulators are null-checked before they are wrapped.
     */
    public static <T, U> Accumulator<T, U> combine(Accumulator<? super T, ? super U> accumulator, Accumulator<? super T, ? super U> accumulator2) {
        accumulator.getClass();
        accumulator2.getClass();
        return new PairConsumer(accumulator, accumulator2);
    }

    /**
     * Calls the first accumulator, then the second, with the same arguments.
     */
    public static void acceptBoth(Accumulator accumulator, Accumulator accumulator2, Object obj, Object obj2) {
        accumulator.accept(obj, obj2);
        accumulator2.accept(obj, obj2);
    }
}
