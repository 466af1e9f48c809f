/*
 * Binary operator whose apply never returns normally: it passes both arguments to another call and
 * then throws.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class DuplicateKeyThrower implements BinaryOperator {
  public DuplicateKeyThrower() {}

  @Override
  public final Object apply(Object a, Object b) {
    com.google.common.collect.h0.b(a, b);
    throw null;
  }

  public DuplicateKeyThrower(int i) {}
}
