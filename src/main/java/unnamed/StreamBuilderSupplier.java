package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

/**
 * Stateless singleton Supplier; each get call returns what b.C0 gives.
 */
public final class StreamBuilderSupplier implements Supplier {
    public static final StreamBuilderSupplier INSTANCE = new StreamBuilderSupplier(0);

    public StreamBuilderSupplier() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return b.C0();
    }

    /**
     * The int argument is ignored; it only serves to build INSTANCE.
     */
    public StreamBuilderSupplier(int i) {
    }
}
