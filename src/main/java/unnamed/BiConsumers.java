/*
 * Helpers that run two BiConsumers in turn on the same pair of arguments.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class BiConsumers {
    public static <T, U> BiConsumer<T, U> combine(BiConsumer<? super T, ? super U> accumulator, BiConsumer<? super T, ? super U> accumulator2) {
        // getClass() throws NullPointerException for a null consumer, so a missing one fails here
        // instead of at first use.
        accumulator.getClass();
        accumulator2.getClass();
        return new PairConsumer(accumulator, accumulator2);
    }

    public static void acceptBoth(BiConsumer accumulator, BiConsumer accumulator2, Object obj, Object obj2) {
        // The second consumer runs only if the first returns normally.
        accumulator.accept(obj, obj2);
        accumulator2.accept(obj, obj2);
    }
}
