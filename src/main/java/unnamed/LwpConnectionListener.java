package unnamed;

/**
 * A transmission that follows the long link's connection (GaeaMainTransmission) and that IPCShareProxy
 * starts and resets with the link.
 */
public interface LwpConnectionListener {

    void onConnected();

    void onDisconnected();

    void start();

    void reset();
}
