/*
 * Declares callbacks for player, renderer, media source, bandwidth and DRM events by extending the
 * Media3 player, media source, bandwidth-meter and DRM-session listener interfaces and adding its
 * own methods. It holds no state and fixes no call order between these methods. Implementers
 * decide how each event is handled and must provide every method, since none has a default body.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.o;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import java.util.List;

/**
 * Receives player, renderer, media source, bandwidth and DRM events.
 */
@Keep
public interface MediaAnalyticsListener
    extends Player.f,
        MediaSourceEventListener,
        BandwidthMeter.EventListener,
        DrmSessionEventListener {

  /**
   * The added period ids come as a list, and the separate mediaPeriodId may be null.
   */
  void onMediaPeriodsAdded(List<o.b> windows, @Nullable o.b mediaPeriodId);

  void onAudioEnabled(androidx.media3.exoplayer.analytics.a_2 eventTime);

  void onAudioDisabled(androidx.media3.exoplayer.analytics.a_2 eventTime);

  /**
   * Receives the player together with a Looper passed alongside it.
   */
  void onPlayerAttached(Player player, Looper applicationLooper);

  void onRelease();

  /**
   * Underrun and sink error each receive a single AudioSink.c value.
   */
  void onAudioUnderrun(
      AudioSink.c eventTime);

  void onAudioSinkError(
      AudioSink.c eventTime);

  void onVolumeChanged(int volume);

  void onAudioCodecError(Exception audioCodecError);

  void onAudioDecoderInitialized(String decoderName);
  
  void onAudioDecoderReleased(String decoderName);

  /**
   * Unlike onAudioDecoderInitialized, this variant also receives two long values, both named in
   * milliseconds.
   */
  void onAudioDecoderInitializedWithTimes(
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs);

  /**
   * The reuse evaluation is nullable, so implementations must handle its absence.
   */
  void onAudioInputFormatChanged(
      Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

  void onVideoSizeChanged(long positionUs);

  void onPlaybackStateChangedWithSize(int state, int windowIndex, boolean wakeLock);
  
  void onVideoFrameProcessed(long timestampMillis, int exception);

  void onDrmError( Exception error);
  
  /**
   * Same shape as onAudioInputFormatChanged, including the nullable evaluation.
   */
  void onVideoInputFormatChanged( Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

  void onVideoDecoderInitializedWithTimes(
      String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onAudioDecoderCountersUpdated(DecoderCounters counters);

  void onVideoDecoderCountersUpdated(DecoderCounters counters);
  
  /**
   * elapsedMs is an int, while the byte count and bitrate estimate are longs.
   */
  void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
  void onRenderedFirstFrame(Object output, long renderTimeMs);
  void onVideoDecoderReleased(DecoderCounters counters);
  void onDecoderDisabled(DecoderCounters counters);
  void onDroppedFrames(int count, long elapsedMs);
  /**
   * Declared alongside onRelease; the interface sets no order between the two.
   */
  void release();
  void onVideoCodecError( Exception error);
}
