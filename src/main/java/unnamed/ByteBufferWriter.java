package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

/**
 * The same write, offered as a blocking call and as one that returns a Future.
 */
public interface ByteBufferWriter {
    /**
     * 同步写入
     */
    void writeBlocking(@NonNullArg SampleSink<ByteBuffer> callback);

    /**
     * 异步写入
     */
    Future<Void> submitWrite(@NonNullArg SampleSink<ByteBuffer> callback);

}
