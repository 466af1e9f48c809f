package unnamed;

import java.util.function.BinaryOperator;

// Combines the first operand with the second one.
public final class BuilderMergeOperator implements BinaryOperator {
  public BuilderMergeOperator() {}

  @Override
  public final Object apply(Object first, Object second) {
    // Both operands must be f.b, or the cast throws ClassCastException.
    return ((com.google.common.collect.f.b) first).a((com.google.common.collect.f.b) second);
  }

  public BuilderMergeOperator(int variant) {}
}
