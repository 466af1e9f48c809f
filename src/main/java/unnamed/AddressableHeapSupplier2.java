/*
 * Supplies an AddressableHeap on each get call by casting the result of a JGraphT shortest-path
 * helper; both constructors do nothing.
 */
package unnamed;

import java.util.function.Supplier;

import org.jheaps.AddressableHeap;

public final class AddressableHeapSupplier2 implements Supplier {
    public AddressableHeapSupplier2() {
    }

    @Override
    public final Object get() {
        return (AddressableHeap) org.jgrapht.alg.shortestpath.f.f();
    }

    public AddressableHeapSupplier2(int i) {
    }
}
