/*
 * Supplies a new two-element long array, filled with zeros, on each get call; instance() returns
 * the one shared INSTANCE.
 */
package unnamed;

import java8.util.function.Supplier;

public final class LongArraySupplier implements Supplier {
  public static final LongArraySupplier INSTANCE = new LongArraySupplier(0);

  public LongArraySupplier() {
  }

  public static Supplier instance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return new long[2];
  }

  public LongArraySupplier(int i) {
  }
}
