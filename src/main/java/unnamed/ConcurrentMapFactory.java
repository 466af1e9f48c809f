/*
 * Serves as a stateless Supplier reached through getInstance, which always returns the shared
 * INSTANCE; INSTANCE is created through the int constructor, which, like the no-argument one, does
 * nothing.
 */
package unnamed;

import java8.util.function.Supplier;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每次调用 get 都返回一个新的 ConcurrentHashMap。
 */
public final class ConcurrentMapFactory implements Supplier {

    public static final ConcurrentMapFactory INSTANCE = new ConcurrentMapFactory(0);

    public ConcurrentMapFactory() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new ConcurrentHashMap<>();
    }

    public ConcurrentMapFactory(int i) {
    }
}
