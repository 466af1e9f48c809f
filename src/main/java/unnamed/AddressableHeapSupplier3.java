/*
 * Supplies an object from HeapFactory.create(), cast to AddressableHeap, each time get() is
 * called; the int constructor ignores its argument.
 */
package unnamed;

import java.util.function.Supplier;

import org.jheaps.AddressableHeap;

public final class AddressableHeapSupplier3 implements Supplier {
    public AddressableHeapSupplier3() {
    }

    @Override // java.util.function.Supplier
    public final Object get() {
                return (AddressableHeap) HeapFactory.create();
            }

    public AddressableHeapSupplier3(int i) {
    }
}
