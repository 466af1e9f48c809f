/*
 * Guava Supplier whose get returns InstanceProvider.provide's result on every call.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class DelegatingSupplier implements Supplier {
    @Override
    public final Object get() {
        return InstanceProvider.provide();
    }
}
