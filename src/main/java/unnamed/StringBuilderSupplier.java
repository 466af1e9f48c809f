/*
 * Supplier that returns a new empty StringBuilder on each get, so callers never share a builder;
 * one stateless INSTANCE is exposed through getInstance.
 */
package unnamed;

import java8.util.function.Supplier;

public final class StringBuilderSupplier implements Supplier {
    public static final StringBuilderSupplier INSTANCE = new StringBuilderSupplier(0);

    public StringBuilderSupplier() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new StringBuilder();
    }

    public StringBuilderSupplier(int i) {
    }
}
