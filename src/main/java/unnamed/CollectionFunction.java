package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

/**
 * Passes the stored supplier and each input to b.b0.
 */
public final class CollectionFunction implements Function3 {

  public final Supplier supplier;

  public CollectionFunction(Supplier supplier) { this.supplier = supplier; }

  public static Function3 of(Supplier supplier) {
    return new CollectionFunction(supplier);
  }

  @Override
  public Object apply(Object t) { return b.b0(supplier, t); }

}
