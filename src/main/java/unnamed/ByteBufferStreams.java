package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads a byte buffer as a stream, from its position to its limit (Glide's ByteBufferUtil). */
public final class ByteBufferStreams {

    private ByteBufferStreams() {
    }

    public static InputStream asStream(ByteBuffer buffer) {
        return ByteBufferUtil.toStream(buffer);
    }
}
