package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.a_2;

import java.util.Objects;

/** Media chunk that keeps the track indices reported by its output. */
@h4d
public abstract class ContainerMediaChunk extends BaseDataChunk {

  public final long chunkIndex;
  public int[] trackIndices;
  public a_2 chunkExtractor;
  public final long endTimeUs;

  public ContainerMediaChunk(
      androidx.media3.datasource.a_2 dataSource,
      DataSpec dataSpec,
      Format trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long startTimeUs,
      long mediaEndTimeUs,
      long chunkIndex,
      long endTimeUs,
      long limit) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        mediaEndTimeUs,
        limit,
        null);
    this.chunkIndex = chunkIndex;
    this.endTimeUs = endTimeUs;
  }

  /**
   * Returns the track index for the given output index.
   *
   * @param trackOutputIndex The output index of the track.
   * @return The corresponding track index.
   */
  public final int getTrackIndex(int trackOutputIndex) {
    // Throws NullPointerException before initialize, and ArrayIndexOutOfBoundsException for an
    // index outside the array.
    return Objects.requireNonNull(trackIndices)[trackOutputIndex];
  }

  /** Returns the output set by {@link #initialize}; throws if none was set. */
  public final a_2 getChunkExtractor() {
    // Throws NullPointerException if initialize has not run.
    return Objects.requireNonNull(chunkExtractor);
  }

  /**
   * Sets both fields together. Until this runs, getTrackIndex and getChunkExtractor throw.
   */
  public void initialize(a_2 chunkExtractor) {
    this.chunkExtractor = chunkExtractor;
    this.trackIndices = chunkExtractor.a();
  }
}
