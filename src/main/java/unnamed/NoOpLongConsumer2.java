/*
 * LongCallback whose accept ignores its value; getInstance returns one shared INSTANCE instead of
 * allocating.
 */
package unnamed;

public final class NoOpLongConsumer2 implements LongCallback {
    public static final NoOpLongConsumer2 INSTANCE = new NoOpLongConsumer2(0);

    public NoOpLongConsumer2() {
    }

    public static LongCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(long value) {
    }

    public NoOpLongConsumer2(int i) {
    }
}
