/*
 * Plain mutable holder of cache statistics: whether a memory, custom and default cache exist and
 * whether each one hit, a size, and an overall hit flag, with a toString that lists them all.
 */
package com.alibaba.doraemon.impl.cache;

import unnamed.ToStringHelper;
import android.annotation.NonNull;

public class CacheStatisticModel {
    public boolean hasMemoryCache;
    public boolean memoryCacheHit;
    public boolean hasCustomCache;
    public boolean customCacheHit;
    public boolean hasDefaultCache;
    public boolean defaultCacheHit;
    public long size;
    /**
     * Set on its own; nothing in this class derives it from the per-cache hit flags.
     */
    public boolean hit;

    @Override
    @NonNull
    public String toString() {
        // Every field except hit goes into the builder here; the hit value and the closing brace
        // are passed to ToStringHelper.build as separate arguments.
        return ToStringHelper.build(
                new StringBuilder("CacheStatisticModel{")
                        .append("hasMemoryCache=").append(hasMemoryCache)
                        .append(", memoryCacheHit=").append(memoryCacheHit)
                        .append(", hasCustomCache=").append(hasCustomCache)
                        .append(", customCacheHit=").append(customCacheHit)
                        .append(", hasDefaultCache=").append(hasDefaultCache)
                        .append(", defaultCacheHit=").append(defaultCacheHit)
                        .append(", size=").append(size)
                        .append(", hit="),
                hit,
                '}');
    }
}
