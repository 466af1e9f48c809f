/*
 * Declares two ways to write through a SampleSink of ByteBuffer: one blocking, one returning a
 * Future<Void>.
 */
package unnamed;

import android.annotation.NonNull;
import java.nio.ByteBuffer;
import java.util.concurrent.Future;

public interface ByteBufferWriter {
    /**
     * 同步写入
     */
    void writeBlocking(@NonNull SampleSink<ByteBuffer> callback);

    /**
     * 异步写入
     */
    Future<Void> submitWrite(@NonNull SampleSink<ByteBuffer> callback);

}
