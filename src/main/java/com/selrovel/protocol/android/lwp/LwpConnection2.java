/*
 * Declares a connection contract that adds keyed data sending, heartbeat pinging and a handshake
 * hook on top of Connection and IpcService. It also declares a listener interface for lifecycle,
 * heartbeat and raw data events.
 */
package com.selrovel.protocol.android.lwp;

import java.nio.ByteBuffer;

import unnamed.HttpRequest2;
import unnamed.IpcService;

public interface LwpConnection2 extends Connection, IpcService {

    /** The data ping: the request whose answer counts as the pong (LwpConnection records its id). */
    HttpRequest2 dataPing();

    void sendData(String key, ByteBuffer data, HttpRequest2.ProgressListener listener);

    String getSessionId();

    void stopHeartbeat();

    /**
     * In LwpConnectionWrapper this returns false when a ping is already pending, and a delay of
     * zero or less selects the 10000 ms timeout.
     */
    boolean ping(long delay);

    void onHandshake();

    public interface LwpListener extends Connection.ConnectionListener2 {
        void onStopped(Connection connection);

        void onHeartbeat(Connection connection);

        void onStatusChanged(Connection connection);

        void onSent(Connection connection);

        void onClosed(Connection connection);

        void onData2(Connection connection, ByteBuffer buffer);
    }
}
