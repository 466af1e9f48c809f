package unnamed;

import com.selrovel.protocol.android.lwp.Connection;

import java.nio.ByteBuffer;

/**
 * A connection that carries several keyed streams: LwpConnectionWrapper writes a keyed payload
 * to its stream, keeps one decoder per stream key and marks each decoded request with the key
 * (STREAM_KEY) it came on.
 */
public interface StreamConnection extends Connection {
    NamedKey<String> STREAM_KEY = NamedKey.of("stream_key");

    void writeStream(String key, ByteBuffer data);

    /** The connection's events plus the keyed ones: data that came on a stream, a stream closed. */
    interface StreamListener extends Connection.ConnectionListener2 {
        void handleData(String key, Connection connection, ByteBuffer data);

        void onCodecClosed(String key, Connection connection);
    }
}
