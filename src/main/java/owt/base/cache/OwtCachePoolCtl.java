/*
 * Keeps one OwtCache per entry class taken from the configs: setup adds caches, clear empties each
 * of them, and dispose empties them and then drops them all.
 */
package owt.base.cache;

import org.webrtc.mozi.cache.Cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's cache pool: one OwtCache per configured entry class, each kept to the config's
 * size and keep-alive time by an OwtCacheCleaner.
 */
public class OwtCachePoolCtl implements IOwtCachePoolCtl {

    public final Map<Class<? extends Cache.Entry>, OwtCache<? extends Cache.Entry>> caches = new ConcurrentHashMap<>();

    @Override
    public void setup(List<OwtCacheConfig> configs) {
        if (configs == null) {
            return;
        }
        for (final OwtCacheConfig config : configs) {
            // Null configs are skipped, and a class that already has a cache keeps its first one,
            // so a duplicate config or a repeated setup adds nothing for it.
            if (config == null || config.cacheClass == null || caches.containsKey(config.cacheClass)) {
                continue;
            }
            // Each cache's cleaner gets the maxCacheSize and keepAliveTime of its own config.
            OwtCacheObserver.Factory factory = (entryClass, cache) ->
                    new OwtCacheCleaner(cache, config.maxCacheSize, config.keepAliveTime);
            caches.put(config.cacheClass, new OwtCache(config.cacheClass, factory));
        }
    }

    @Override
    public void clear() {
        for (OwtCache<? extends Cache.Entry> cache : caches.values()) {
            cache.clear();
        }
    }

    @Override
    public void dispose() {
        clear();
        caches.clear();
    }
}
