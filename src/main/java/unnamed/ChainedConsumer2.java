package unnamed;

/**
 * Combines two consumers into a single Consumer2; chain builds a new instance on every call.
 */
public final class ChainedConsumer2 implements Consumer2 {
  public final Consumer2 first;
  public final Consumer2 second;

  public ChainedConsumer2(Consumer2 first, Consumer2 second) {
    this.first = first;
    this.second = second;
  }

  public static Consumer2 chain(Consumer2 first, Consumer2 second) {
    return new ChainedConsumer2(first, second);
  }

  @Override
  public void accept(Object parent) {
    ChainConsumers.accept(first, second, parent);
  }
}
