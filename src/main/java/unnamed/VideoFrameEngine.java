/*
 * Declares a video frame processor fed through numbered inputs, each with its own surface,
 * callback, handler, bitmap and texture queueing, pending count and end-of-input signal, plus
 * shared output surface, effect and composition settings. Factory reports whether it is supported
 * and builds an engine from a context, color info, surface factory, listener and executor.
 * Listener receives errors, frame rate, ready frames, size changes and timestamp changes; all five
 * of its methods default to empty bodies, so an implementation overrides only the events it needs.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.annotation.IntRange;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Processes video frames coming from one or more indexed inputs.
 */
@UnstableApi
public interface VideoFrameEngine {

  boolean isReady(int inputIndex);

  void setInputCallback(int inputIndex, Runnable callback);

  Surface getInputSurface(int inputIndex);

  void refresh();

  void setOutputSurfaceInfo(@Nullable OutputSurfaceInfo outputSurfaceInfo);

  void setInputHandler(int inputIndex, InputHandler handler);

  void flush();

  void signalEndOfInput(int inputIndex);

  boolean queueInputBitmap(int inputIndex, Bitmap bitmap, BitmapTimestamps timestamps);

  void queueTimestamp(long presentationTimeUs);

  void registerInputStream(
      int inputType,
      int textureId,
      Format format,
      List<LongIdentityMapper> effects,
      long offsetToAddUs);

  void setEffects(List<LongIdentityMapper> effects);

  boolean hasOutputFrame();

  int getPendingCount(int inputIndex);

  /**
   * IntRange limits inputIndex to zero or above, and registration can fail with
   * VideoFrameProcessingException.
   */
  void registerInput(@IntRange(from = 0L) int inputIndex) throws VideoFrameProcessingException;

  boolean queueInputTexture(int inputIndex, int textureId, long presentationTimeUs);

  void initialize() throws VideoFrameProcessingException;

  void setCompositionSettings(CompositionSettings settings);

  void release();

  /** A listener for the video frame processing events. */
  interface Listener {

    /**
     * Called when an exception occurs during asynchronous frame processing.
     */
    default void onError(VideoFrameProcessingException exception) {}

    default void onFrameRate(float frameRate) {}

    default void onFrameReady(
        long presentationTimeUs, boolean isRedundantFrameDropped) {}

    default void onSizeChanged(int width, int height) {}

    default void onTimestampChanged(long currentTimestampUs) {}
  }

  /** A factory for creating a {@link VideoFrameEngine}. */
  interface Factory {
    boolean isSupported();

    /**
     * The same offsetToAddUs parameter is also passed per input stream to registerInputStream.
     */
    VideoFrameEngine create(
        Context context,
        ColorInfo colorInfo,
        SurfaceFactory surfaceFactory,
        Listener listener,
        Executor executor,
        long offsetToAddUs,
        boolean renderFramesAutomatically);
  }
}
