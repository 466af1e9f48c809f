package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.a_2;

/**
 * Adapts the stream to Supplier. Each get() goes back to the wrapped stream; nothing is cached.
 */
public final class StreamElementSupplier implements Supplier {

  public final a_2 stream;

  public StreamElementSupplier(a_2 stream) {
    this.stream = stream;
  }

  public static Supplier of(a_2 stream) {
    return new StreamElementSupplier(stream);
  }

  @Override
  public Object get() {
    return stream.Y0(0);
  }
}
