/*
 * Reuses ConfigCacheKey objects through one static pool shared by every ConfigCacheKeyPool
 * instance. obtain takes a key from the pool, or creates one when the pool returns null, and
 * overwrites its module, key, default value and version. recycle blanks those fields and hands the
 * key back to the pool. A recycled key may be returned by a later obtain, so callers must stop
 * using a key once they have recycled it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dingtalk.gaea.config.ConfigCacheKey;

public final class ConfigCacheKeyPool {

    public static final ConfigCacheKeyPool INSTANCE = new ConfigCacheKeyPool(0);
    /**
     * Static, so INSTANCE and any other instance draw from the same pool; it is created with 100
     * as its argument.
     */
    public static final wj9.a_2<ConfigCacheKey> pool = new wj9.c<>(100);

    public ConfigCacheKeyPool() {
    }

    public final ConfigCacheKey acquireKey() {
        ConfigCacheKey cacheKey = pool.a();
        if(cacheKey == null) {
            cacheKey = new ConfigCacheKey(null, null, null, null, 15, null);
            return cacheKey;
        }

        return cacheKey;
    }

    @NonNull
    public ConfigCacheKey obtain(@NonNull String module, @NonNull String key, @NonNull Object defaultValue, @Nullable Long version) {
        ConfigCacheKey cacheKey = this.acquireKey();
        cacheKey.module = module;
        cacheKey.key = key;
        cacheKey.defaultValue = defaultValue;
        cacheKey.version = version;
        return cacheKey;
    }

    // Bit 8 of mask drops the given version.
    public static ConfigCacheKey obtain(ConfigCacheKeyPool keyPool, String module, String key, Object defaultValue, Long version, int mask, Object unused) {
        // Only bit 8 is checked; module, key and defaultValue always pass through unchanged.
        if((mask & 8) != 0) {
            version = null;
        }

        return keyPool.obtain(module, key, defaultValue, version);
    }

    /**
     * A null key is ignored. Fields are reset to empty strings and a null version before release,
     * so a pooled key carries no earlier values.
     */
    public void recycle(@Nullable ConfigCacheKey cacheKey) {
        if(cacheKey == null) {
            return;
        }

        cacheKey.module = "";
        cacheKey.key = "";
        cacheKey.defaultValue = "";
        cacheKey.version = null;
        pool.release(cacheKey);
    }

    public ConfigCacheKeyPool(int marker) {
    }

}
