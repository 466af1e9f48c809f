package unnamed;

import java.util.function.ToDoubleFunction;

public final class EdgeWeightFunction implements ToDoubleFunction {
  public final EdgeWeightSource source;

  public EdgeWeightFunction(final EdgeWeightSource source) {
    this.source = source;
  }

  @Override
  public final double applyAsDouble(final Object o) {
    // The weight is read from source.graph on every call.
    return this.source.graph.getEdgeWeight(o);
  }
}
