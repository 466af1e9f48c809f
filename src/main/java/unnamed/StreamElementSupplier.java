package unnamed;

import java8.util.stream.a_2;

/**
 * Adapts the stream to ValueGetter. Each get() goes back to the wrapped stream; nothing is cached.
 */
public final class StreamElementSupplier implements ValueGetter {

  public final a_2 stream;

  public StreamElementSupplier(a_2 stream) {
    this.stream = stream;
  }

  public static ValueGetter of(a_2 stream) {
    return new StreamElementSupplier(stream);
  }

  @Override
  public Object get() {
    return stream.Y0(0);
  }
}
