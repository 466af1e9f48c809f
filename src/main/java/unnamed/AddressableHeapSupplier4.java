/*
 * Supplier whose get calls the static YenShortestPathIterator.a and returns its result cast to
 * AddressableHeap; both constructors do nothing.
 */
package unnamed;

import java.util.function.Supplier;

import org.jgrapht.alg.shortestpath.YenShortestPathIterator;
import org.jheaps.AddressableHeap;

public final class AddressableHeapSupplier4 implements Supplier {
   public AddressableHeapSupplier4() {
   }

   @Override
   public final Object get() {
      return (AddressableHeap)YenShortestPathIterator.a();
   }

   public AddressableHeapSupplier4(int unused) {
   }
}
