package unnamed;

import java.util.function.Consumer;

/**
 * Combines two consumers into a single Consumer; chain builds a new instance on every call.
 */
public final class ChainedConsumer2 implements Consumer {
  public final Consumer first;
  public final Consumer second;

  public ChainedConsumer2(Consumer first, Consumer second) {
    this.first = first;
    this.second = second;
  }

  public static Consumer chain(Consumer first, Consumer second) {
    return new ChainedConsumer2(first, second);
  }

  @Override
  public void accept(Object parent) {
    ChainConsumers.accept(first, second, parent);
  }
}
