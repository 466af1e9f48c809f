package unnamed;

/**
 * Hears a signaling connection's life and its requests (SignQualityTracker reports them): the
 * connect and reconnect states, and each request from its start (an id) to its answer.
 */
public interface ConnectionCallbacks {
    void onConnecting(String url);

    void onConnected();

    void onReconnecting();

    /** A signaling message goes out; the id its answer is reported with. */
    long onSignalingRequestStart(String url);

    /** Another request goes out; the id its answer is reported with. */
    long onRequestStart(String url);

    void onRequestEnd(long requestId);

    void close();
}
