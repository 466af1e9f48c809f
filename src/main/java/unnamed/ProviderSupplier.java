/*
 * Supplier whose every get call returns the result of Providers.create().
 */
package unnamed;

import java.util.function.Supplier;

public final class ProviderSupplier implements Supplier {
    public ProviderSupplier() {
    }

    @Override
    public final Object get() {
        return Providers.create();
    }

    public ProviderSupplier(int i) {
    }
}
