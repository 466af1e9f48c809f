/*
 * Adapts a java8 stream sink to LongCallback, forwarding every accepted long unchanged; wrap is a
 * static shorthand for the constructor.
 */
package unnamed;

public final class LongSinkAdapter implements LongCallback {
    public final java8.util.stream.g0 sink;

    public LongSinkAdapter(java8.util.stream.g0 sink) {
        this.sink = sink;
    }

    public static LongCallback wrap(java8.util.stream.g0 sink) {
        return new LongSinkAdapter(sink);
    }

    @Override
    public void accept(long t) {
        sink.accept(t);
    }
}
