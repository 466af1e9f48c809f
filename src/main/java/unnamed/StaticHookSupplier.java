/*
 * Each get call returns what StaticHook.b() returns; both constructors do nothing.
 */
package unnamed;

import com.taobao.atools.StaticHook;

public final class StaticHookSupplier implements ObjectSupplier {
    public StaticHookSupplier() {}

    @Override
    public final Object get() {
        return StaticHook.b();
    }

    public StaticHookSupplier(int i) {}
}
