package owt.base.api;

import java.util.HashMap;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.Stream;

import android.annotation.Nullable;

/**
 * Common contract for a media stream: its ID and extra attributes, video sink attachment, enabling
 * and disabling tracks, mirroring and an optional video processor.
 */
public interface IStream {
  /**
   * Get stream ID.
   */
  String id();

  /**
   * Get stream's extra attributes.
   */
  HashMap<String, String> getAttributes();

  /**
   * Set stream's extra attributes.
   */
  void setAttributes(HashMap<String, String> attributes);

  /**
   * Attach video VideoSink to this stream.
   */
  void attach(VideoSink videoSink);

  /**
   * Attach video VideoSink to this stream.
   */
  void attach(VideoSink videoSink, boolean isSmooth);

  /**
   * Attach video VideoSink to this stream with an additional flag for mirror rendering.
   */
  void attach(boolean disableMixedMirror, VideoSink videoSink, boolean isSmooth);

  /**
   * Detach a VideoSink you attached to this stream.
   */
  void detach(VideoSink videoSink);

  /**
   * Returns whether this stream has video or not.
   */
  boolean hasVideo();

  /**
   * Returns whether this stream has audio or not.
   */
  boolean hasAudio();

  /**
   * Returns whether this stream is set to mirror or not
   */
  boolean isMirror();

  /**
   * Set whether the stream is mirrored.
   * @param mirror mirror the stream
   */
  void setMirror(boolean mirror);

  /**
   * Disable audio track.
   */
  void disableAudio();

  /**
   * Enable audio track.
   */
  void enableAudio();

  /**
   * Disable video track.
   */
  void disableVideo();

  /**
   * Enable video track.
   */
  void enableVideo();

  /**
   * Sync local camera capture extra data to local composite stream.
   */
  void syncDataToCompositeStream(IStream stream);

  /**
   * Remove all video tracks.
   */
  void removeVideoTracks();

  void removeAudioTracks();

  /**
   * Internal interface hold processed video frame.
   */
  interface VideoDeliver {
    /**
     * Receives each processed frame. A VideoProcessor is handed this callback in start() and
     * returns frames through it, so process() only reports whether it handled a frame.
     */
    void deliver(VideoFrame videoFrame);
  }
  /**
   * API to set video processor.
   */
  interface VideoProcessor {
    /**
     * Start video processor.
     * @param videoDeliver hold processed video frame.
     */
    void start(IStream.VideoDeliver videoDeliver);

    /**
     * Stop video processor.
     */
    void stop();

    /**
     * Process single frame.
     * @param srcVideoFrame video frame input.
     * @return true if processed, otherwise false.
     */
    boolean process(VideoFrame srcVideoFrame);

    boolean optDeliver();

    boolean fixConcurrent();
  }

  /**
   * Sets the video processor.
   * @param processor Video processor
   */
  void setVideoProcessor(@Nullable VideoProcessor processor, boolean inComposite);

  /**
   * Get the stream's source info.
   */
  Stream.StreamSourceInfo getStreamSourceInfo();
}
