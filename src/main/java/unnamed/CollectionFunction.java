/*
 * Function holding a Supplier that passes it, with each input, to b.b0 and returns that call's
 * result.
 */
package unnamed;

import java.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.b;

public final class CollectionFunction implements Function {

  public final Supplier supplier;

  public CollectionFunction(Supplier supplier) { this.supplier = supplier; }

  public static Function of(Supplier supplier) {
    return new CollectionFunction(supplier);
  }

  @Override
  public Object apply(Object t) { return b.b0(supplier, t); }

}
