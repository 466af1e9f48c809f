/*
 * Binary operator that casts both arguments to MultimapView, calls f.B on them and returns the
 * left argument itself; other types throw ClassCastException.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class MessageSetMerger implements BinaryOperator {
  public MessageSetMerger() {}

  public MessageSetMerger(int i) {}

  @Override
  public final Object apply(Object left, Object right) {
    MultimapView multiset1 = (MultimapView) left;
    MultimapView multiset2 = (MultimapView) right;
    com.google.common.collect.f.B(multiset1, multiset2);
    return multiset1;
  }
}
