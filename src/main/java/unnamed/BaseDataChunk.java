/*
 * Abstract media chunk that adds a chunk index to the ChunkBase fields and leaves it to subclasses
 * to say whether this is the final chunk.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

@Keep
public abstract class BaseDataChunk extends ChunkBase {
    public final long chunkIndex;

    public BaseDataChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex, @Nullable String baseUrl) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, baseUrl);
        // Throws NullPointerException during construction when trackFormat is null.
        trackFormat.getClass();
        this.chunkIndex = chunkIndex;
    }

    public abstract boolean isLast();

    public long getNextChunkIndex() {
        // An index of -1 marks an unknown index and stays -1; otherwise index 7 gives 8.
        return this.chunkIndex != -1L ? this.chunkIndex + 1L : -1L;
    }
}
