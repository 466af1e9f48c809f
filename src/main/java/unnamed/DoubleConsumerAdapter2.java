/*
 * Wraps a java8.util.stream.g0 as a DoubleCallback, handing each accepted double to its accept
 * method unchanged.
 */
package unnamed;

public final class DoubleConsumerAdapter2 implements DoubleCallback {
  public final java8.util.stream.g0 consumer;

  public DoubleConsumerAdapter2(java8.util.stream.g0 consumer) {
    this.consumer = consumer;
  }

  public static DoubleCallback of(java8.util.stream.g0 consumer) {
    return new DoubleConsumerAdapter2(consumer);
  }

  @Override
  public void accept(double d) {
    consumer.accept(d);
  }
}
