/*
 * Supplies a new addressable heap from DijkstraPaths.newHeap on each get call, as a raw Supplier.
 */
package unnamed;

import java.util.function.Supplier;

import org.jheaps.AddressableHeap;

public final class AddressableHeapSupplier6 implements Supplier {
    public AddressableHeapSupplier6() {
    }

    @Override
    public final Object get() {
        return (AddressableHeap) DijkstraPaths.newHeap();
    }

    /**
     * The argument is unused.
     */
    public AddressableHeapSupplier6(int variant) {
    }
}
