/*
 * Adapts a key mapper, a value mapper and a merger into a BiConsumer. For each element it passes
 * all three, the container cast to ConcurrentMap, and the element on to b.M0.
 */
package unnamed;

import java.util.concurrent.ConcurrentMap;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class MapAccumulator implements BiConsumer {
  public final ValueMapper keyMapper;
  public final ValueMapper valueMapper;
  public final TernaryOperator merger;

  public MapAccumulator(
      ValueMapper keyMapper,
      ValueMapper valueMapper,
      TernaryOperator merger) {
    this.keyMapper = keyMapper;
    this.valueMapper = valueMapper;
    this.merger = merger;
  }

  public static BiConsumer of(
      ValueMapper keyMapper,
      ValueMapper valueMapper,
      TernaryOperator merger) {
    return new MapAccumulator(keyMapper, valueMapper, merger);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void accept(Object map, Object e) {
    // The first argument must be a ConcurrentMap; any other type fails the cast with
    // ClassCastException.
    b.M0(keyMapper, valueMapper, merger, (ConcurrentMap) map, e);
  }
}
