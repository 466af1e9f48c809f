/*
 * A raw Supplier whose get returns a new empty ArrayList on each call; the int constructor ignores
 * its argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {
  public ArrayListSupplier() {
  }

  @Override
  public final Object get() {
    return new ArrayList<>();
  }

  public ArrayListSupplier(int unused) {
  }
}
