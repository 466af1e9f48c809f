/*
 * Shared ternary-operator instance whose apply casts both arguments to Collection, passes them to
 * b.L0, and returns the first collection object itself rather than a new one.
 */
package unnamed;

import java.util.Collection;

import java8.util.stream.b;

public final class CollectionMerger implements TernaryOperator {

  public static final CollectionMerger INSTANCE = new CollectionMerger(0);

  public static TernaryOperator getInstance() {
    return INSTANCE;
  }

  public CollectionMerger() {}

  @Override
  public Object apply(Object target, Object source) {
    Collection collection = (Collection) target;
    b.L0(collection, (Collection) source);
    return collection;
  }

  public CollectionMerger(int i) {}
}
