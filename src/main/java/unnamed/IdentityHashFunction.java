/*
 * Maps an object to System.identityHashCode, ignoring equals; null maps to 0.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class IdentityHashFunction
implements ToIntFunction<Object> {
    public IdentityHashFunction() {
    }

    @Override
    public final int applyAsInt(Object object) {
        return System.identityHashCode(object);
    }

    public IdentityHashFunction(int i) {
    }
}
