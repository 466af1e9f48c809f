package org.webrtc.mozi;

import io.socket.client.Ack;

/**
 * Stand-in for the transport contract of the native WebRTC (mozi) engine's signal client (no
 * registry serves the engine): the Java side connects to a signaling host, sends the client's
 * messages with their acks, and hands the server's events and the connection's changes back.
 */
public interface SignalTransport {

    interface OnConnectSuccess {
        void call();
    }

    interface OnConnectFail {
        void call(int code, String error);
    }

    /** Receives one named server event (or a connection event) with its payload text. */
    interface EventHandler {
        void process(String event, String data);
    }

    interface Listener {
        void OnReceiveAckOrEvent(String transportId, String tid, String event);

        void onDisconnected(String reason);
    }

    /** One message of the signal client: its event name, its payload (a one-element JSON array's text) and its transaction id. */
    class Message {
        public final String event;
        public final String data;
        public final String tid;

        public Message(String event, String data, String tid) {
            this.event = event;
            this.data = data;
            this.tid = tid;
        }
    }

    int connect(String hostname, NetInterfaceInfo net, OnConnectSuccess onConnectSuccess, OnConnectFail onConnectFail);

    int disconnect();

    String id();

    void registReceivedEvent(String eventName, EventHandler handler);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int send(Message message, Ack ack);
}
