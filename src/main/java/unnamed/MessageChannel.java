/*
 * Contract for a channel that is connected, configured, given a progress listener, fed typed byte
 * payloads through onData, and stopped.
 */
package unnamed;

public interface MessageChannel {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;

    void connect(String address, String name, int port, String extra);

    @Deprecated
    void notifyStatus(int status, String message);

    void onData(int type, byte[] data);

    void setConfig(SessionConfig2 config);

    void setListener(ProgressCallback listener);

    void stop();
}
