/*
 * Supplies a new, empty LinkedHashMap on every get, so callers never share a map and iteration
 * follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class LinkedHashMapSupplier implements Supplier {
    public LinkedHashMapSupplier() {
    }

    public LinkedHashMapSupplier(int i) {
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return new LinkedHashMap();
    }
}
