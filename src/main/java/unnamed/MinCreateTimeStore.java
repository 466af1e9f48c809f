package unnamed;

/**
 * Takes over SyncMinCreateTimeManager's saving of a sync unit's minimum create time (set through
 * setStoreCallback; without one the manager writes its own preference).
 */
public interface MinCreateTimeStore {
    void store(String unit, long minCreateTime);
}
