package unnamed;

import java8.util.stream.b;

/**
 * Passes the stored supplier and each input to b.b0.
 */
public final class CollectionFunction implements Function3 {

  public final ValueGetter supplier;

  public CollectionFunction(ValueGetter supplier) { this.supplier = supplier; }

  public static Function3 of(ValueGetter supplier) {
    return new CollectionFunction(supplier);
  }

  @Override
  public Object apply(Object t) { return b.b0(supplier, t); }

}
