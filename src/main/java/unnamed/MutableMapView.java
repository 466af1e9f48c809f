package unnamed;

import java.util.Map;

/**
 * Map that also exposes its backing map and a nullable lookup.
 */
public interface MutableMapView<K, V> extends Map<K, V>, MutableMapMarker {

    /**
     * Get the map.
     */
    @NotNull
    Map<K, V> getMap();

    V getValueOrNull(K key);
}
