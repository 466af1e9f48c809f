/*
 * Helpers that run two int consumers as one.
 */
package unnamed;

public final class Consumers {
    public static IntConsumer2 chain(IntConsumer2 first, IntConsumer2 second) {
        // getClass throws NullPointerException early on a null argument.
        first.getClass();
        second.getClass();
        return new ChainedIntConsumer(first, second);
    }

    public static void acceptBoth(IntConsumer2 first, IntConsumer2 second, int value) {
        first.accept(value);
        second.accept(value);
    }
}
