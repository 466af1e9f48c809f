/*
 * Guava Supplier whose get returns the result of Striped.b(); both constructors do nothing.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedLockSupplier2 implements Supplier {

    public StripedLockSupplier2() {
    }

    @Override
    public final Object get() {
        return Striped.b();
    }

    public StripedLockSupplier2(int i) {
    }
}
