/*
 * Wraps another media3 Renderer and passes each call here straight to it, returning its results
 * and letting its exceptions propagate unchanged. It holds no state beyond the wrapped instance,
 * so the lifecycle the player drives through this object (init, enable, start, stop, reset,
 * release) is applied directly to the wrapped renderer. Because the class is public and not final,
 * a subclass can override single methods to observe or alter behaviour and still inherit
 * delegation for the rest.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

@Keep
public class ForwardingRenderer implements Renderer {
  /**
   * The constructor does not check this for null, so a null renderer only fails on the first
   * forwarded call.
   */
  public final Renderer renderer;

  public ForwardingRenderer(Renderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public void enable(yga configuration, Format[] formats, tsa stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
    // All nine arguments are passed in their original order; the wrapper reads none of the
    // formats, positions or offsets itself.
    renderer.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId);
  }

  @Override
  public void F() {
    renderer.F();
  }

  @Override
  public void G() {
    renderer.G();
  }

  @Override
  public void maybeThrowStreamError() throws IOException {
    renderer.maybeThrowStreamError();
  }

  @Override
  public boolean L(long positionUs) {
    return renderer.L(positionUs);
  }

  @Override
  public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
    return renderer.getDurationToProgressUs(positionUs, elapsedRealtimeUs);
  }

  @Override
  public void setTimeline(Timeline timeline) {
    renderer.setTimeline(timeline);
  }

  @Override
  public void replaceStream(Format[] formats, tsa stream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
    renderer.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
  }

  @Override
  public RendererCapabilities getCapabilities() {
    return renderer.getCapabilities();
  }

  @Override
  public void setPlaybackSpeed(float playbackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
    renderer.setPlaybackSpeed(playbackSpeed, targetPlaybackSpeed);
  }

  @Override
  public boolean b() {
    return renderer.b();
  }

  @Override
  public void e() {
    renderer.e();
  }

  @Override
  public tsa getStream() {
    return renderer.getStream();
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    renderer.render(positionUs, elapsedRealtimeUs);
  }

  @Override
  public String getName() {
    return renderer.getName();
  }

  @Override
  public int getState() {
    return renderer.getState();
  }

  @Override
  public int getTrackType() {
    return renderer.getTrackType();
  }

  @Override
  public boolean isReady() {
    return renderer.isReady();
  }

  @Override
  public boolean k() {
    return renderer.k();
  }

  @Override
  public void handleMessage(int what, Object object) throws ExoPlaybackException {
    // Messages addressed to this wrapper reach the wrapped renderer with the same what code and
    // payload.
    renderer.handleMessage(what, object);
  }

  @Override
  public void init(int index, PlayerId playerId, w91 clock) {
    // The index, player id and clock are handed on; this wrapper keeps no copy of them.
    renderer.init(index, playerId, clock);
  }

  @Override
  public void release() {
    renderer.release();
  }

  @Override
  public void reset() {
    renderer.reset();
  }

  @Override
  public boolean s() {
    return renderer.s();
  }

  @Override
  public void start() throws ExoPlaybackException {
    renderer.start();
  }

  @Override
  public void stop() {
    renderer.stop();
  }

  @Override
  public void resetPosition(long positionUs, boolean resetToKeyFrame) throws ExoPlaybackException {
    renderer.resetPosition(positionUs, resetToKeyFrame);
  }

  @Override
  public long getReadingPositionUs() {
    return renderer.getReadingPositionUs();
  }

  @Override
  public ti7 getMediaClock() {
    // The wrapped renderer's media clock is exposed as this renderer's own.
    return renderer.getMediaClock();
  }
}
