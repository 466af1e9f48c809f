/*
 * Reuses instances: acquire takes a queued item or calls create() when the queue is empty. release
 * keeps an item only while fewer than MAX_POOL_SIZE are queued, and drops it otherwise.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ObjectPool2<T extends PoolItem> {
    public static final int MAX_POOL_SIZE = 20;

    public final Queue<T> pool;

    public ObjectPool2() {
        this.pool = new ArrayDeque<>(MAX_POOL_SIZE);
    }

    public T acquire() {
        T item = pool.poll();
        if (item == null) {
            item = create();
        }
        return item;
    }

    public void release(T item) {
        // The item must not be null, since ArrayDeque.offer throws NullPointerException on null.
        if (pool.size() < MAX_POOL_SIZE) pool.offer(item);
    }

    public abstract T create();
}
