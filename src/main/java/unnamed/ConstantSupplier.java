package unnamed;

import java8.util.stream.b;

/**
 * Holds one value and passes it to b.K on every get call.
 */
public final class ConstantSupplier implements ValueGetter {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    public static ValueGetter of(Object value) {
        return new ConstantSupplier(value);
    }

    @Override
    public Object get() {
        return b.K(this.value);
    }
}
