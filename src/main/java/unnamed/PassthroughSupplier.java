/*
 * A singleton provider whose get returns the static field zzv.a.
 */
package unnamed;

import com.google.android.play.core.splitinstall.testing.zzv;

public final class PassthroughSupplier implements ManagerProvider {
    public static final PassthroughSupplier INSTANCE = new PassthroughSupplier();

    public PassthroughSupplier() {
    }

    @Override // unnamed.ManagerProvider
    public final Object get() {
        // No state is kept, so every call returns the current value of that same field.
        return zzv.a;
    }
}
