/*
 * Base for a typed key-value cache whose storage kind is recorded in cacheType; subclasses supply
 * lookup, store and evict.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.secaop.cache.PrivacyCacheType;

public abstract class CacheStore2<T> {

    /**
     * The MEMORY initializer is replaced by the constructor argument, so it only stands if a
     * subclass reassigns the field.
     */
    public PrivacyCacheType cacheType = PrivacyCacheType.MEMORY;

    public CacheStore2(PrivacyCacheType t) {
        this.cacheType = t;
    }

    /**
     * Returns a Pair3 of a Boolean and a value instead of a bare value, so callers get both from
     * one call.
     */
    public abstract Pair3<Boolean, T> lookup(String key, T defaultValue);

    public abstract void store(String key, T value);

    public abstract void evict(String key);
}
