package unnamed;

/**
 * The common parent of the sync push listeners (SyncPushListener); it declares nothing of its own.
 */
public interface BaseSyncListener {
}
