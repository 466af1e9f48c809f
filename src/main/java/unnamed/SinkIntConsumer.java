/*
 * Adapts a java8.util.stream.g0 sink to IntCallback2: each accept(int) is forwarded unchanged to
 * the sink, and wrap builds the same adapter.
 */
package unnamed;

public final class SinkIntConsumer implements IntCallback2 {
    public final java8.util.stream.g0 sink;

    public SinkIntConsumer(java8.util.stream.g0 sink) {
        this.sink = sink;
    }

    public static IntCallback2 wrap(java8.util.stream.g0 sink) {
        return new SinkIntConsumer(sink);
    }

    @Override // unnamed.IntCallback2
    public void accept(int i) {
        this.sink.accept(i);
    }
}
