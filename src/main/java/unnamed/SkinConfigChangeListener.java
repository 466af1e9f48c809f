package unnamed;

/**
 * Told when the skin config changes: SkinNvWaResourceManager calls it when the NvWa skin config has
 * been (re)loaded, and SkinResourceManager2 passes the change on to its own listeners (RealmGlobalSkin
 * re-applies its exclusive group on it).
 */
public interface SkinConfigChangeListener {
    void onConfigChange();
}
