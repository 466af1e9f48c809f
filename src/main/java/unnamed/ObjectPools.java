package unnamed;

import androidx.core.util.Pools;

/**
 * Bounded, thread-safe object pools (androidx Pools.SynchronizedPool) under the names the image
 * and download code uses: acquire (or get) hands back a released object or null when the pool is
 * empty; release keeps an object unless the pool is full.
 */
public final class ObjectPools {
    private ObjectPools() {
    }

    public static class ObjectPool<T> extends Pools.SynchronizedPool<T> {
        public ObjectPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }

    public static final class LimitedPool<T> extends ObjectPool<T> {
        public LimitedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }

    public static final class SizedPool<T> extends ObjectPool<T> {
        public SizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }

    public static final class FixedPool<T> extends ObjectPool<T> {
        public FixedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        public T get() {
            return acquire();
        }
    }
}
