/*
 * Mutable Map that Kotlin also sees as one, exposing getMap and a getValueOrNull lookup.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.internal.markers.KMutableMap;

import java.util.Map;

public interface MutableMapView<K, V> extends Map<K, V>, KMutableMap {

    /**
     * Get the map.
     */
    @NonNull
    Map<K, V> getMap();

    V getValueOrNull(K key);
}
