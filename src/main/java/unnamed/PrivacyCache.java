package unnamed;

import com.alibaba.android.dingtalkbase.secaop.cache.DiskCache;
import com.alibaba.android.dingtalkbase.secaop.cache.MemoryCache;
import com.alibaba.android.dingtalkbase.secaop.cache.PrivacyCacheType;

/**
 * Holds a disk cache and a memory cache, with a shared instance.
 */
public class PrivacyCache<T> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile PrivacyCache<Object> instance;

    // the disk cache
    public final DiskCache diskCache;

    // the memory cache
    public final MemoryCache<T> memoryCache;

    public PrivacyCache() {
        this.diskCache = new DiskCache();
        this.memoryCache = new MemoryCache<>();
    }

    // get the singleton instance
    public static PrivacyCache<Object> getInstance() {
        // The outer check avoids locking once the instance exists. The inner check under the lock
        // stops two threads from both creating one.
        if (instance == null) {
            synchronized (PrivacyCache.class) {
                if (instance == null) {
                    instance = new PrivacyCache<>();
                }
            }
        }
        return instance;
    }

    // remove value from disk or memory
    public final void removeWithType(String key, PrivacyCacheType type) {
        // Only MEMORY and PERMANENT_DISK act. Any other type is ignored without error.
        switch (type) {
            case MEMORY:
                memoryCache.evict(key);
                break;
            case PERMANENT_DISK:
                diskCache.evict(key);
                break;
            default:
                break;
        }
    }

    // remove value from disk
    public void removeFromDisk(String key) {
        removeWithType(key, PrivacyCacheType.PERMANENT_DISK);
    }

    // remove value from memory
    public void removeFromMemory(String key) {
        removeWithType(key, PrivacyCacheType.MEMORY);
    }

    /**
     * Get value from the disk cache
     * @param key the key
     * @param defaultValue the default value
     * @return pair of the cache flag and the value, or null
     */
    public Pair3<Boolean, String> getFromDisk(String key, String defaultValue) {
        return getFromDiskWithType(key, defaultValue, PrivacyCacheType.PERMANENT_DISK);
    }

    // get from disk cache
    public final Pair3<Boolean, String> getFromDiskWithType(String key, String defaultValue, PrivacyCacheType type) {
        // Stays null for any type other than PERMANENT_DISK, so the method returns null for those.
        Pair3<Boolean, String> v = null;

        switch (type) {
            case PERMANENT_DISK:
                v = diskCache.lookup(key, defaultValue);
                break;
            default:
                break;
        }

        if (v == null) {
            return null;
        }

        // With a TRUE flag, the stored value is returned as is, even if null. Otherwise the flag
        // becomes false and a null value is replaced by defaultValue. Boolean.TRUE.equals also
        // treats a null flag as not TRUE.
        if (Boolean.TRUE.equals(v.first)) {
            return new Pair3<>(true, v.second);
        } else {
            String actualValue = v.second == null ? defaultValue : v.second;
            return new Pair3<>(false, actualValue);
        }
    }

    /**
     * Get value from the memory cache
     * @param key the key
     * @param defaultValue the default value
     * @return pair of the cache flag and the value, or null
     */
    public Pair3<Boolean, T> getFromMemory(String key, T defaultValue) {
        return getFromMemoryWithType(key, defaultValue, PrivacyCacheType.MEMORY);
    }

    // get from memory cache
    public final Pair3<Boolean, T> getFromMemoryWithType(String key, T defaultValue, PrivacyCacheType type) {
        // Same rules as getFromDiskWithType: null for a non-MEMORY type, and defaultValue
        // substituted only when the flag is not TRUE.
        Pair3<Boolean, T> v = null;

        switch (type) {
            case MEMORY:
                v = memoryCache.lookup(key, defaultValue);
                break;
            default:
                break;
        }

        if (v == null) {
            return null;
        }

        if (Boolean.TRUE.equals(v.first)) {
            return new Pair3<>(true, v.second);
        } else {
            T actualValue = v.second == null ? defaultValue : v.second;
            return new Pair3<>(false, actualValue);
        }
    }

    /**
     * Put value to disk cache
     * @param key the key
     * @param value the value
     */
    public void putToDisk(String key, String value) {
        // The duration argument is ignored by putToDiskWithType, so 0 has no effect.
        putToDiskWithType(key, value, PrivacyCacheType.PERMANENT_DISK, 0L);
    }

    /**
     * put the value to disk cache
     * @param key the key
     * @param value the value
     * @param type the type
     * @param duration the duration(not used yet)
     */
    public final void putToDiskWithType(String key, String value, PrivacyCacheType type, long duration) {
        // Types other than PERMANENT_DISK store nothing.
        switch (type) {
            case PERMANENT_DISK:
                diskCache.store(key, value);
                break;
            default:
                break;
        }
    }

    /**
     * Put value to memory cache
     * @param key the key
     * @param value the value
     */
    public void putToMemory(String key, T value) {
        putToMemoryWithType(key, value, PrivacyCacheType.MEMORY, 0L);
    }

    /**
     * put the value to memory cache
     * @param key the key
     * @param value the value
     * @param type the type
     * @param duration the duration(not used yet)
     */
    public final void putToMemoryWithType(String key, T value, PrivacyCacheType type, long duration) {
        // Types other than MEMORY store nothing.
        switch (type) {
            case MEMORY:
                memoryCache.store(key, value);
                break;
            default:
                break;
        }
    }
}
