/*
 * Listener for connection state changes: connected, disconnected with a reason, reconnecting and
 * idle.
 */
package unnamed;

public interface ConnectionCallback {
    void onConnected();
    void onDisconnected(String reason);
    void onReconnecting();
    void onIdle();
}
