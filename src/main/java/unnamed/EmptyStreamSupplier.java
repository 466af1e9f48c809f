/*
 * A Supplier whose get returns the result of b.G(); getInstance hands out one shared instance, and
 * the int constructor ignores its argument.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

public final class EmptyStreamSupplier implements Supplier {
    public static final EmptyStreamSupplier INSTANCE = new EmptyStreamSupplier(0);

    public EmptyStreamSupplier() {}

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return b.G();
    }

    public EmptyStreamSupplier(int i) {}
}
