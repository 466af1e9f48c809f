/*
 * Supplies each requested object by delegating to a static factory call; neither constructor does
 * anything.
 */
package unnamed;

import java.util.function.Supplier;

import org.jgrapht.alg.shortestpath.e;

public final class AddressableHeapSupplier implements Supplier {
    public AddressableHeapSupplier() {}

    @Override
    public final Object get() {
        return e.g();
    }

    public AddressableHeapSupplier(int i) {}
}
