/*
 * Closeable source of AboutInfo chunks with end-of-stream and readiness checks.
 */
package unnamed;

import android.annotation.NonNull;

public interface ChunkReader extends AutoCloseable {
    boolean isEndOfStream();

    boolean isReady();

    @NonNull
    AboutInfo nextChunk();
}
