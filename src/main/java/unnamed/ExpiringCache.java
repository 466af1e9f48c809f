/*
 * Pairs two size-bounded LRU caches so that each value carries its insertion time, and get
 * discards any entry older than ttlMillis. The two caches evict independently. For that reason get
 * treats a missing timestamp as a miss and clears the value so the two caches stay aligned.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import android.util.LruCache;

/**
 * 带有有效期的 LRU：
 * - ttlMillis：条目最大存活时间
 * - values：保存真正的 value
 * - timestamps：保存插入时间
 */
public class ExpiringCache<K, V> {

    public final LruCache<K, V> values;          // 缓存实际 value
    public final LruCache<K, Long> timestamps;   // 缓存插入时间戳
    public final long ttlMillis;                 // 过期时间

    /**
     * Both caches get the same maxSize, counted in entries because LruCache's default sizing gives
     * each entry a size of 1.
     */
    public ExpiringCache(int maxSize, long ttlMillis) {
        this.values = new LruCache<>(maxSize);
        this.timestamps = new LruCache<>(maxSize);
        this.ttlMillis = ttlMillis;
    }

    /** 清空缓存与时间戳 */
    public void clear() {
        values.evictAll();
        timestamps.evictAll();
    }

    /**
     * 获取缓存值，带过期检查。
     * - 若不存在时间戳：清理 value 后返回 null
     * - 若已过期：清理后返回 null
     * - 否则返回缓存值
     */
    public V get(K key) {
        Long insertedAt = timestamps.get(key);

        // 时间戳缺失
        if (insertedAt == null) {
            values.remove(key);
            return null;
        }

        long now = AndTools.currentTimeMillis();
        long age = now - insertedAt;

        // 过期
        if (age > ttlMillis) {
            values.remove(key);
            timestamps.remove(key);
            return null;
        }

        // This can still be null if values evicted the key while its timestamp survived.
        return values.get(key);
    }

    /** 放入值并记录当前时间戳 */
    public void put(K key, V value) {
        values.put(key, value);
        timestamps.put(key, AndTools.currentTimeMillis());
    }

    /** 手动移除 */
    public void remove(K key) {
        values.remove(key);
        timestamps.remove(key);
    }
}
