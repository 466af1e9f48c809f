package unnamed;

/**
 * Forwards each int value to a wrapped stream consumer.
 */
final public class IntConsumerAdapter2 implements IntCallback2 {
  /**
   * No null check; a null consumer fails on first accept.
   */
  public final java8.util.stream.g0 consumer;

  /**
   * Same as calling the constructor.
   */
  public static IntCallback2 of(java8.util.stream.g0 consumer) {
    return new IntConsumerAdapter2(consumer);
  }

  public IntConsumerAdapter2(java8.util.stream.g0 consumer) {
    this.consumer = consumer;
  }

  @Override
  public void accept(int value) {
    consumer.accept(value);
  }
}
