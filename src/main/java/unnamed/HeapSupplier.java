/*
 * Returns the result of HeapFactory.createHeap as an AddressableHeap on each get call; the int
 * constructor ignores its argument.
 */
package unnamed;

import java.util.function.Supplier;

import org.jheaps.AddressableHeap;

public final class HeapSupplier implements Supplier {
    public HeapSupplier() {}

    @Override
    public final Object get() {
        return (AddressableHeap) HeapFactory.createHeap();
    }

    public HeapSupplier(int marker) {}
}
