/*
 * Function that casts its argument to ValueSupplier and returns its get() result; both
 * constructors build the same stateless object.
 */
package unnamed;

import java.util.function.Function;

@SuppressWarnings({"unused"})
public final class SupplierGetFunction
    implements Function {
  public SupplierGetFunction() {}

  @Override
  public final Object apply(Object supplier) {
    return ((ValueSupplier) supplier).get();
  }

  public SupplierGetFunction(int unused) {}
}
