package unnamed;

import androidx.media3.common.VideoFrameProcessingException;

@Keep3
public interface FrameTimestampListener {
  /**
   * May throw to report a failure while handling that frame.
   */
  void onFrame(int frameIndex, long timestampUs) throws VideoFrameProcessingException;
}
