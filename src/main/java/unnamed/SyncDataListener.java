package unnamed;

/**
 * The IM SDK's sync data listener kind: WKManager.registerListener hands it to the sync manager.
 */
public interface SyncDataListener extends WKListener {
}
