/*
 * Supplies a new empty HashMap on every get, so no two callers share a map; INSTANCE is one shared
 * supplier that holds no state.
 */
package unnamed;

import java8.util.function.Supplier;
import java.util.HashMap;

public final class HashMapSupplier implements Supplier {
    public static final HashMapSupplier INSTANCE = new HashMapSupplier(0);

    public HashMapSupplier() {}

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new HashMap<String, Object>();
    }

    public HashMapSupplier(int ignored) {}
}
