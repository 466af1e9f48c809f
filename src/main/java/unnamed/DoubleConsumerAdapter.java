/*
 * DoubleCallback that forwards each double unchanged to the wrapped g0 sink. of is a factory
 * equivalent to calling the constructor.
 */
package unnamed;

public final class DoubleConsumerAdapter implements DoubleCallback {

    public final java8.util.stream.g0 sink;

    public DoubleConsumerAdapter(java8.util.stream.g0 sink) {
        this.sink = sink;
    }

    public static DoubleCallback of(java8.util.stream.g0 sink) {
        return new DoubleConsumerAdapter(sink);
    }

    @Override
    public final void accept(double d) {
        this.sink.accept(d);
    }
}
