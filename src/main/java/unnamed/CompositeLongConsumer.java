/*
 * Joins two long callbacks into a single LongCallback. accept passes each value, with both
 * callbacks, to LongConsumers.forward, and that method decides how they are invoked.
 */
package unnamed;

public final class CompositeLongConsumer implements LongCallback {

    public final LongCallback first;

    public final LongCallback second;

    public CompositeLongConsumer(LongCallback first, LongCallback second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(long value) {
        LongConsumers.forward(this.first, this.second, value);
    }

    /**
     * Same as calling the constructor, but typed as the interface.
     */
    public static LongCallback create(LongCallback first, LongCallback second) {
        return new CompositeLongConsumer(first, second);
    }
}
