/*
 * Callback type that takes a Guava RemovalNotification carrying a removed cache key and value.
 */
package unnamed;

import com.google.common.cache.RemovalNotification;

@UsageMarker
@GwtCompatible
public interface CacheRemovalListener<K, V> {
    void onRemoval(RemovalNotification<K, V> removalNotification);
}
