/*
 * Declares what a chunk-based media source offers its loader: adjusting seek positions, filling a
 * ChunkHolder with the next chunk from the playback position and the chunks already queued,
 * deciding on cancelling a load and a preferred queue size, and callbacks for completed and failed
 * loads, plus error surfacing and release. @Keep stops shrinkers from removing or renaming it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.chunk.ChunkHolder;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.List;

/**
 * A source of media chunks.
 */
@Keep
public interface ChunkSource {


    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    boolean shouldCancelLoad(
			long playbackPositionUs,
			Chunk chunk,
			List<? extends BaseDataChunk> list);

    void getNextChunk(
		LoadingInfo loadingInfo,
		long playbackPositionUs,
		List<? extends BaseDataChunk> list,
		ChunkHolder chunkHolder);

    void maybeThrowError() throws IOException;

    void release();

    int getPreferredQueueSize(long playbackPositionUs, List<? extends BaseDataChunk> list);

    void onChunkLoadCompleted(Chunk chunk);

    boolean onChunkLoadError(
		Chunk chunk, boolean cancelable, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, LoadErrorHandlingPolicy loadErrorHandlingPolicy);

}
