package unnamed;

import com.selrovel.protocol.android.lwp.LwpConnection2;

import java.nio.ByteBuffer;

/**
 * An lwp transport that runs over an lws session (LwsConnection, LwpSession): besides the lwp
 * connection it frames data through the lws codec, sends lws control commands and its own
 * ping/pong frames. LwpConnection tells the lws versions apart by getPriority() (below 2: the
 * control command path).
 */
public interface LwsTransport extends LwpConnection2 {
    /** The lws version the session speaks. */
    int getPriority();

    /** Sends an lws control command: the data with its op code. */
    void sendCommand(byte[] data, int opCode);

    /** Sends a payload through the lws codec, reporting progress to the listener. */
    void writeEncoded(ByteBuffer data, HttpRequest2.ProgressListener listener);

    boolean ping2(long timeout);

    void sendPong();

    /** The pong answer came: ends the ping in flight. */
    void onPongTimeout();

    byte[] getPingBytes();

    byte[] getPongBytes();
}
