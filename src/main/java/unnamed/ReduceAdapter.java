package unnamed;

import java8.util.function.BiFunction;
import java8.util.stream.b;

/**
 * Adapts a CombineFunction to BiFunction, passing both arguments and the function to b.d0
 * unchanged.
 */
public final class ReduceAdapter implements BiFunction {
  public final CombineFunction function;

  public ReduceAdapter(CombineFunction function) {
    this.function = function;
  }

  public static BiFunction of(CombineFunction function) {
    return new ReduceAdapter(function);
  }

  @Override
  public Object apply(Object val, Object val2) {
    return b.d0(function, val, val2);
  }
}
