/*
 * Keeps two maps of engine resources keyed by DigestUpdater. The boolean from each resource's q()
 * chooses the map: true selects retainedResources and false selects activeResources.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EngineResourceMap {
    public final Map<DigestUpdater, com.bumptech.glide.load.engine.g<?>> activeResources = new HashMap<>();
    public final Map<DigestUpdater, com.bumptech.glide.load.engine.g<?>> retainedResources = new HashMap<>();

    public final Map<DigestUpdater, com.bumptech.glide.load.engine.g<?>> getMap(boolean z) {
        return z ? this.retainedResources : this.activeResources;
    }

    public com.bumptech.glide.load.engine.g<?> getResource(DigestUpdater digestUpdater, boolean z) {
        return getMap(z).get(digestUpdater);
    }

    /**
     * Covers activeResources only, as a read-only view. It reflects later changes and rejects
     * writes.
     */
    @Mode
    public Map<DigestUpdater, com.bumptech.glide.load.engine.g<?>> getSnapshot() {
        return Collections.unmodifiableMap(this.activeResources);
    }

    public void put(DigestUpdater digestUpdater, com.bumptech.glide.load.engine.g<?> engineResource) {
        getMap(engineResource.q()).put(digestUpdater, engineResource);
    }

    /**
     * Removes the entry only if the key still maps to an equal resource. A stale resource
     * therefore cannot evict a different one stored later under the same key.
     */
    public void remove(DigestUpdater digestUpdater, com.bumptech.glide.load.engine.g<?> engineResource) {
        Map<DigestUpdater, com.bumptech.glide.load.engine.g<?>> map = getMap(engineResource.q());
        if (engineResource.equals(map.get(digestUpdater))) {
            map.remove(digestUpdater);
        }
    }
}
