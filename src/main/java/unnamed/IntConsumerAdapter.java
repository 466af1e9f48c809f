/*
 * Adapts an int buffer and a ConsumerSink to IntCallback2: each accepted int is passed, together
 * with the stored buffer and sink, to the static b.b call.
 */
package unnamed;

import java8.util.b;

public final class IntConsumerAdapter implements IntCallback2 {

  public final int[] buffer;
  public final ConsumerSink sink;

  public IntConsumerAdapter(int[] buffer, ConsumerSink sink) {
    this.buffer = buffer;
    this.sink = sink;
  }

  public static IntCallback2 of(int[] buffer, ConsumerSink sink) {
    return new IntConsumerAdapter(buffer, sink);
  }

  @Override
  public void accept(int value) {
    b.b(buffer, sink, value);
  }
}
