/*
 * Shares one stateless INSTANCE whose apply casts both arguments to Set, throwing
 * ClassCastException for a non-Set argument, and returns b.P0 of them.
 */
package unnamed;

import java.util.Set;

import java8.util.stream.b;

public final class SetUnionOperator implements TernaryOperator {
  public static final SetUnionOperator INSTANCE = new SetUnionOperator(0);

  public SetUnionOperator() {}

  public static TernaryOperator getInstance() {
    return INSTANCE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object apply(Object lhs, Object rhs) {
    return b.P0((Set) lhs, (Set) rhs);
  }

  public SetUnionOperator(int i) {}
}
