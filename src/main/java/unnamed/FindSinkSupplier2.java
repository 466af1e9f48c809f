/*
 * Shared stateless supplier: each get call builds a new FindOps.b.a_2 with argument 0, so callers
 * never share the returned object.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.FindOps;

/**
 * 创建查找类
 *
 */
public final class FindSinkSupplier2 implements Supplier {
    public static final FindSinkSupplier2 INSTANCE = new FindSinkSupplier2();

    public FindSinkSupplier2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new FindOps.b.a_2(0);
    }
}
