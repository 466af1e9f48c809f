/*
 * Declares the contract for one protocol connection. It covers a status lifecycle, registration of
 * ConnectionListener2 callbacks for connect, auth, data, disconnect and close events, and methods
 * to write packets, close or fail the connection. It also holds one shared instance of each
 * IOException subtype, which can be passed as the cause of a failure or disconnect.
 */
package com.selrovel.protocol.android.lwp;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

public interface Connection {

    enum Status {
        /**
         * The numeric codes do not follow declaration order: CONNECTFAILED is -1 and HANDSHAKE,
         * declared last, is 4.
         */
        CONNECTFAILED(-1), INIT(0), CONNECTING(1), CONNECTED(2), CLOSED(3), HANDSHAKE(4);

        /**
         * The code is public and not final, so it can be changed at runtime.
         */
        public int code;

        private Status(int code) {
            this.code = code;
        }
    }

    /**
     * Each constant is created once when the interface is initialised, so every use shares one
     * object and one captured stack trace, and callers can compare causes by identity.
     */
    ConnectTimeoutException CONNECT_TIMEOUT_ERROR = new ConnectTimeoutException();
    DieException DIE_ERROR = new DieException();
    StopException STOP_ERROR = new StopException();
    AuthTimeoutException AUTH_TIMEOUT_ERROR = new AuthTimeoutException();
    DisconnectException DISCONNECT_ERROR = new DisconnectException();

    void addListener(ConnectionListener2 listener);

    void removeListener(ConnectionListener2 listener);

    void write(ByteBuffer packet);

    void sendBuffer(ByteBuffer buffer, boolean collect);

    Status status();

    void setUri(URI uri);

    URI getUri();

    String getName();

    Socket getSocket();

    void close();

    void fail(Throwable t);

    interface ConnectionListener2 {

        void onConnected(Connection connection);

        void onFailure(Connection connection, Throwable throwable);

        void onAuthenticated(Connection connection);

        void onData(Connection connection, ByteBuffer data);

        void onDisconnect(Connection connection, Throwable throwable);

        void onClose(Connection connection);
    }

    public static class ConnectTimeoutException extends IOException {
        public ConnectTimeoutException() {
            super("ConnectTimeoutException");
        }
    }

    public static class AuthTimeoutException extends IOException {
        public AuthTimeoutException() {
            super("auth timeout");
        }
    }

    public static class DisconnectException extends IOException {
        public DisconnectException() {
            super("DisconnectException");
        }
    }

    public static class StopException extends IOException {
        public StopException() {
            super("StopException");
        }
    }

    public static class DieException extends IOException {
        public DieException() {
            this("DieException");
        }

        public DieException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Extends DieException, so a handler that catches DieException also catches this read-side
     * variant.
     */
    public static class ReadDieException extends DieException {
        public ReadDieException() {
            super("ReadDieException");
        }
    }
}
