/*
 * Supplier whose get returns, on each call, the result of a static helper in Guava's collect
 * package.
 */
package unnamed;

import java.util.function.Supplier;

public final class EmptyMapSupplier implements Supplier {
  public EmptyMapSupplier() {}

  @Override
  public final Object get() {
    return com.google.common.collect.f.d();
  }

  public EmptyMapSupplier(int i) {}
}
