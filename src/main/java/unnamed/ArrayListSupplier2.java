/*
 * Supplier shared through INSTANCE that returns a new, empty ArrayList on every get call, so no
 * two callers share a list.
 */
package unnamed;

import java8.util.function.Supplier;
import java.util.ArrayList;

public final class ArrayListSupplier2 implements Supplier {
    public static final ArrayListSupplier2 INSTANCE = new ArrayListSupplier2(0);

    public ArrayListSupplier2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new ArrayList<>();
    }

    public ArrayListSupplier2(int i) {
    }
}
