/*
 * Supplier returning a new, empty ImmutableBiMap.Builder on each get; the int constructor ignores
 * its argument.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;

import java.util.function.Supplier;

public final class ImmutableBiMapBuilderSupplier implements Supplier {
    public ImmutableBiMapBuilderSupplier() {}

    @Override
    public final Object get() {
        return new ImmutableBiMap.Builder<>();
    }

    public ImmutableBiMapBuilderSupplier(int i) {}
}
