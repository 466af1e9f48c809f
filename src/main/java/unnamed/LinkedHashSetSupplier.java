/*
 * Shares a single stateless supplier whose get returns a new, empty, insertion-ordered
 * LinkedHashSet on each call.
 */
package unnamed;

import java8.util.function.Supplier;
import java.util.LinkedHashSet;

public final class LinkedHashSetSupplier implements Supplier
{
    public static final LinkedHashSetSupplier INSTANCE;
    
    static {
        INSTANCE = new LinkedHashSetSupplier();
    }
    
    public static Supplier getInstance() {
        return LinkedHashSetSupplier.INSTANCE;
    }
    
    @Override
    public Object get() {
        return new LinkedHashSet();
    }
}
