/*
 * Offers a shared binary operation that casts both operands to Set and returns what b.S0 gives for
 * them; a non-Set operand throws ClassCastException.
 */
package unnamed;

import java.util.Set;

import java8.util.stream.b;

public final class SetUnionReducer implements BinaryOperation {

  public static final SetUnionReducer INSTANCE = new SetUnionReducer(0);

  public SetUnionReducer() {}

  public static BinaryOperation getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object left, Object right) {
    return b.S0((Set) left, (Set) right);
  }

  public SetUnionReducer(int i) {}
}
