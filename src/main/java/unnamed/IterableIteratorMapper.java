/*
 * Guava Function that maps any Iterable to a new iterator over it; the int constructor ignores its
 * argument.
 */
package unnamed;

import com.google.common.base.Function;

public final class IterableIteratorMapper implements Function {
    public IterableIteratorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Iterable) obj).iterator();
    }

    public IterableIteratorMapper(int unused) {
    }
}
