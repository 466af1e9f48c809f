/*
 * Adapts a stored function into one that takes a ConcurrentMap, hands the delegate and that map to
 * b.S, and returns the same map instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentMap;

import java8.util.stream.b;

public final class ConcurrentMapApplier implements Function {
    public final Function delegate;

    public ConcurrentMapApplier(Function delegate) {
        this.delegate = delegate;
    }

    public static Function wrap(Function delegate) {
        return new ConcurrentMapApplier(delegate);
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException when the argument is not a ConcurrentMap.
        ConcurrentMap map = (ConcurrentMap) obj;
        b.S(this.delegate, map);
        return map;
    }
}
