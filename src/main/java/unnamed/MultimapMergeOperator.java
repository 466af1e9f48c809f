package unnamed;

import java.util.function.BinaryOperator;

/**
 * Merges the second partial result into the first with the given operator
 * and returns the first.
 */
public final class MultimapMergeOperator
    implements BinaryOperator {
  public final BinaryOperator merger;

  public MultimapMergeOperator(BinaryOperator merger) {
    this.merger = merger;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object apply(Object first, Object second) {
    BinaryOperator merger = this.merger;
    // Both arguments must be g0 instances, or these casts throw ClassCastException. The first
    // argument itself is returned.
    com.google.common.collect.g0 target = (com.google.common.collect.g0) first;
    com.google.common.collect.h0.g(merger, target, (com.google.common.collect.g0) second);
    return target;
  }
}
