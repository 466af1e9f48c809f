/*
 * Callback given a frame index and its timestamp in microseconds; it may throw
 * VideoFrameProcessingException.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.VideoFrameProcessingException;

@Keep
public interface FrameTimestampListener {
  void onFrame(int frameIndex, long timestampUs) throws VideoFrameProcessingException;
}
