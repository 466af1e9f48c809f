/*
 * A Supplier whose shared INSTANCE returns a new empty HashSet on every get call, so callers never
 * share one set.
 */
package unnamed;

import java8.util.function.Supplier;
import java.util.HashSet;

public final class HashSetSupplier2 implements Supplier {
   public static final HashSetSupplier2 INSTANCE = new HashSetSupplier2(0);

   public HashSetSupplier2() {
   }

   public static Supplier getInstance() {
      return INSTANCE;
   }

   @Override
   public Object get() {
      return new HashSet<>();
   }

   public HashSetSupplier2(int ignored) {
   }
}
