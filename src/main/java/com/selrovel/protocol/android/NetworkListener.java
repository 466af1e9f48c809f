package com.selrovel.protocol.android;

/**
 * Told of the long link's life: connecting, connected, disconnected or failed, the network coming
 * and going, an account being needed, and the traffic of each request.
 */
public interface NetworkListener {

    void onStartConnect();

    void onConnected();

    void onDisconnected(Exception e);

    void onFailed(Exception e);

    void onUnavailable();

    void onNetworkConnected();

    void onAccountRequired();

    void onRequestTraffic(TrafficInfo info);

    /**
     * Does nothing on each event; subclasses override the events they want. Only adapters hear
     * that the network is available again and that the link reconnected.
     */
    abstract class NetworkListenerAdapter implements NetworkListener {

        @Override
        public void onStartConnect() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(Exception e) {
        }

        @Override
        public void onFailed(Exception e) {
        }

        @Override
        public void onUnavailable() {
        }

        @Override
        public void onNetworkConnected() {
        }

        @Override
        public void onAccountRequired() {
        }

        @Override
        public void onRequestTraffic(TrafficInfo info) {
        }

        public void onNetworkAvailable() {
        }

        public void onReconnected() {
        }
    }

    /** What one request, or one route report, moved over the link. */
    class TrafficInfo {
        public String uri;
        public String url;
        public String tag;
        public String biz;
        public String detail;
        public long upBytes;
        public long downBytes;
        public long sendBytes;
        public long recvBytes;
        public long requestLength;
        public long responseLength;
    }

    /** Link events as sent between processes; the ordinal is the code on the wire. */
    enum NetworkAction {
        ACTION_NONE,
        ACTION_START,
        ACTION_CONNECTED,
        ACTION_DISCONNECTED,
        ACTION_CONNECT_FAIL,
        ACTION_NET_CONNECTED,
        ACTION_REQUEST,
        ACTION_UNAVAILABLE,
        ACTION_AVAILABLE,
        ACTION_TOKEN_REQUIRED,
        ACTION_DETECTED_RTT,
        ACTION_DETECTED_FAIL,
        ACTION_DETECTED_NET
    }

    /** The result of a ping: its round-trip time, or failure. */
    interface PingCallback {
        void onSuccess(long rtt);

        void onFail();
    }

    interface PingListener extends PingCallback {
    }

    /** The result of a round-trip-time probe; onRtt and onDetectFail are its names over IPC. */
    interface RttListener extends PingCallback {
        default void onRtt(long rtt) {
            onSuccess(rtt);
        }

        default void onDetectFail() {
            onFail();
        }
    }

    /** A reconnect scheduled after a probe of the link's round-trip time. */
    interface ReconnectCallback extends RttListener {
    }

    interface RttDetectCallback {
        void onFinished();
    }
}
