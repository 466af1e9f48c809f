/*
 * Supplier whose get builds a new FindOps.b.b_2(0) on every call. The shared INSTANCE, returned by
 * getInstance, carries no state of its own.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.FindOps;

public final class FindSinkSupplier implements Supplier {
    public static final FindSinkSupplier INSTANCE;
    
    static {
        INSTANCE = new FindSinkSupplier();
    }

    public FindSinkSupplier() {}
    
    public static Supplier getInstance() {
        return FindSinkSupplier.INSTANCE;
    }
    
    @Override
    public Object get() {
        return new FindOps.b.b_2(0);
    }

    /**
     * The int argument is ignored.
     */
    public FindSinkSupplier(int i) {}
}
