/*
 * Function that ignores its argument and returns a new, empty HashSet on every call. The int
 * constructor behaves the same as the no-argument one.
 */
package unnamed;

import java.util.HashSet;
import java.util.function.Function;

public final class HashSetFactory2 implements Function {
    public HashSetFactory2() {}

    @Override
    public final Object apply(Object obj) {
        return new HashSet();
    }

    public HashSetFactory2(int unused) {}
}
