/*
 * Supplies a new ImmutableSet.Builder on each get call; the int constructor behaves the same as
 * the no-argument one.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.function.Supplier;

public final /* synthetic */ class ImmutableSetBuilderSupplier implements Supplier {
  public ImmutableSetBuilderSupplier() {}

  @Override
  public final Object get() {
    return ImmutableSet.builder();
  }

  public ImmutableSetBuilderSupplier(int unused) {}
}
