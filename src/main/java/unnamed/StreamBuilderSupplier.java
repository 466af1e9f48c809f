package unnamed;

import java8.util.stream.b;

/**
 * Stateless singleton ValueGetter; each get call returns what b.C0 gives.
 */
public final class StreamBuilderSupplier implements ValueGetter {
    public static final StreamBuilderSupplier INSTANCE = new StreamBuilderSupplier(0);

    public StreamBuilderSupplier() {
    }

    public static ValueGetter getInstance() {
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
