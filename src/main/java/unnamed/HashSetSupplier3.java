/*
 * A Function that ignores its argument and returns a new, empty HashSet on every call.
 */
package unnamed;

import java.util.HashSet;
import java.util.function.Function;

public final class HashSetSupplier3 implements Function {

    public HashSetSupplier3() {
    }

    @Override
    public final Object apply(Object t) {
        return new HashSet();
    }

    public HashSetSupplier3(int i) {
    }
}
