package unnamed;

import android.util.LruCache;

/** A cache that holds at most capacity entries and drops the least recently used one beyond that. */
public class BoundedCache<K, V> extends LruCache<K, V> {

    public BoundedCache(int capacity) {
        super(capacity);
    }
}
