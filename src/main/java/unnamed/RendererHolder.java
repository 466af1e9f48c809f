/*
 * Wraps one track slot's primary renderer and an optional secondary renderer, and routes each
 * player call to whichever of them the holder's state selects. The state field moves among the
 * five STATE_ constants: updateState leaves DISABLED or ENABLED for a running state, while
 * resetState, disablePrewarming and disableRenderers bring it back. startStream feeds the primary
 * in DISABLED, PREWARMING or PLAYING and the secondary otherwise, flagging that renderer for a
 * reset that resetRenderer later performs once. Period-based calls find their renderer by matching
 * the period's stream at trackIndex against each renderer's f(), by reference. Setters forward a
 * message to both renderers, some only for certain track types.
 */
package unnamed;

import static unnamed.Checks.checkState;

import android.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ScrubbingModeParameters;
import androidx.media3.exoplayer.b;
import androidx.media3.exoplayer.j;
import androidx.media3.exoplayer.source.o;
import androidx.media3.exoplayer.text.c;
import androidx.media3.exoplayer.trackselection.a_2;

import java.io.IOException;
import java.util.Objects;

public class RendererHolder {
  public static final String TAG = "RendererHolder";
  public static final int STATE_DISABLED = 0;
  public static final int STATE_ENABLED = 1;
  public static final int STATE_PREWARMING = 2;
  public static final int STATE_STARTED = 3;
  public static final int STATE_PLAYING = 4;
  public static final int MODE_SECONDARY = 1;
  public static final int MODE_PRIMARY = 2;

  public final j primaryRenderer;
  @Nullable public final j secondaryRenderer;
  public final int trackIndex;
  /**
   * Holds one of the five STATE_ constants; it starts at STATE_DISABLED and changes only in
   * updateState, resetState, disablePrewarming and disableRenderers.
   */
  public int state;
  /**
   * Set when startStream hands a stream to the primary; resetRenderer(true) resets the primary
   * only while this is set and then clears it, and release clears it too.
   */
  public boolean primaryNeedsReset;
  /**
   * Same rule for the secondary renderer, set only after startStream has confirmed the secondary
   * exists.
   */
  public boolean secondaryNeedsReset;

  public RendererHolder(
      j primaryRenderer, @Nullable j secondaryRenderer, int trackIndex) {
    this.primaryRenderer = primaryRenderer;
    this.trackIndex = trackIndex;
    this.secondaryRenderer = secondaryRenderer;
    state = STATE_DISABLED;
    primaryNeedsReset = false;
    secondaryNeedsReset = false;
  }

  /**
   * Builds one Format per selected track by calling r(i) for indices 0 to length()-1, e.g. a
   * selection of length 3 gives three entries; a null selection gives an empty array.
   */
  public static Format[] toFormats(@Nullable a_2 trackSelection) {
    int trackCount = trackSelection != null ? trackSelection.length() : 0;
    Format[] formats = new Format[trackCount];
    for (int i = 0; i < trackCount; i++) {
      formats[i] = trackSelection.r(i);
    }
    return formats;
  }

  /**
   * Any nonzero getState() counts as enabled; most methods use this to skip renderers with state
   * 0.
   */
  public static boolean isRendererEnabled(j renderer) {
    return renderer.getState() != 0;
  }

  /**
   * True only in STATE_STARTED; processRenderer and isCurrentlyRendering use it to single out the
   * secondary renderer.
   */
  public final boolean isStateThree() {
    return state == STATE_STARTED;
  }

  public void enableRenderers(
      RendererStream newStream,
      b mediaClock,
      long positionUs,
      boolean joining) throws ExoPlaybackException {
    enableRenderer(primaryRenderer, newStream, mediaClock, positionUs, joining);
    if (secondaryRenderer != null) {
      enableRenderer(secondaryRenderer, newStream, mediaClock, positionUs, joining);
    }
  }

  /**
   * A renderer whose getState() is 0 is left alone. For an enabled one, a stream object other than
   * its f() disables it via disableRenderer; the same stream with joining set only passes
   * positionUs to v with joining true; otherwise nothing happens.
   */
  public final void enableRenderer(
      j renderer,
      RendererStream newStream,
      b mediaClock,
      long positionUs,
      boolean joining) throws ExoPlaybackException {
    if (!isRendererEnabled(renderer)) {
      return;
    }

    if (newStream != renderer.f()) {
      disableRenderer(renderer, mediaClock);
    } else if (joining) {
      renderer.v(positionUs, /* joining= */ true);
    }
  }

  public void resetState() throws ExoPlaybackException {
    // STARTED notifies the primary (toSecondary false) and becomes ENABLED; PLAYING notifies the
    // secondary and becomes DISABLED; PREWARMING becomes DISABLED without a notification; DISABLED
    // and ENABLED stay unchanged.
    if (state == STATE_STARTED || state == STATE_PLAYING) {
      notifyRendererSwitch(state == STATE_PLAYING);
      state = state == STATE_PLAYING ? STATE_DISABLED : STATE_ENABLED;
    } else if (state == STATE_PREWARMING) {
      state = STATE_DISABLED;
    }
  }

  /**
   * Resets at most once per startStream: the flag guards the reset and is cleared afterwards, so a
   * second call with the same argument does nothing.
   */
  public final void resetRenderer(boolean isPrimary) {
    if (isPrimary) {
      if (primaryNeedsReset) {
        primaryRenderer.reset();
        primaryNeedsReset = false;
      }
    } else if (secondaryNeedsReset) {
      Objects.requireNonNull(secondaryRenderer).reset();
      secondaryNeedsReset = false;
    }
  }

  public void maybeReplaceStream(TrackSelectionResult oldResult, TrackSelectionResult newResult, long positionUs) {
    boolean oldRendererEnabled = oldResult.isRendererEnabled(trackIndex);
    boolean newRendererEnabled = newResult.isRendererEnabled(trackIndex);
    // The active renderer is the primary when there is no secondary, in STARTED, or in DISABLED
    // while the primary is enabled; every other case uses the secondary, which must then exist.
    j activeRenderer = secondaryRenderer == null
            || state == STATE_STARTED
            || (state == STATE_DISABLED && isRendererEnabled(primaryRenderer))
            ? primaryRenderer
            : Objects.requireNonNull(secondaryRenderer);
    // Nothing happens if the track was off in the old result or the active renderer's s() returns
    // true.
    if (!oldRendererEnabled || activeRenderer.s()) {
      return;
    }
    boolean preferSecondDecoder = getTrackType() == -2;
    CacheKey rendererConfiguration =
            oldResult.renderers[trackIndex];
    CacheKey newRendererConfiguration =
            newResult.renderers[trackIndex];
    // Resets the active renderer to positionUs when the new result drops the track, its CacheKey
    // at trackIndex differs by null-tolerant equals, the track type is -2, or a running state
    // holds; e.g. equal keys, type 1 and DISABLED leave it alone.
    if (!newRendererEnabled
            || !Objects.equals(newRendererConfiguration, rendererConfiguration)
            || preferSecondDecoder
            || isRunning()) {
      resetRendererAt(activeRenderer, positionUs);
    }
  }

  /**
   * Calls K on the renderer reading that period's stream; if no renderer matches, requireNonNull
   * throws NullPointerException.
   */
  public void finishRendererStream(androidx.media3.exoplayer.f readingPeriod) throws IOException {
    j renderer = getRendererFor(readingPeriod);
    Objects.requireNonNull(renderer).K();
  }

  /**
   * Releases each renderer and clears its reset flag; state is not touched here.
   */
  public void release() {
    primaryRenderer.release();
    primaryNeedsReset = false;
    if (secondaryRenderer != null) {
      secondaryRenderer.release();
      secondaryNeedsReset = false;
    }
  }

  /**
   * Passes the same positions to g on each enabled renderer, primary first; disabled ones are
   * skipped.
   */
  public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    if (isRendererEnabled(primaryRenderer)) {
      primaryRenderer.g(positionUs, elapsedRealtimeUs);
    }
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      secondaryRenderer.g(positionUs, elapsedRealtimeUs);
    }
  }

  public int drainRenderers(
      androidx.media3.exoplayer.f rendererReadingPeriod,
      TrackSelectionResult trackSelectorResult,
      b mediaClock
                             ) throws ExoPlaybackException {
    int primaryState = processRenderer(
            primaryRenderer, rendererReadingPeriod, trackSelectorResult, mediaClock);
    int secondaryState = processRenderer(
            secondaryRenderer, rendererReadingPeriod, trackSelectorResult, mediaClock);
    // A primary result of 1 defers to the secondary's; any other primary result wins. E.g. primary
    // 1 and secondary 3 give 3; primary 0 gives 0 whatever the secondary returns. The secondary is
    // processed in every case.
    return primaryState == 1 ? secondaryState : primaryState;
  }

  public final int processRenderer(
      @Nullable j renderer,
      androidx.media3.exoplayer.f rendererReadingPeriod,
      TrackSelectionResult trackSelectorResult,
      b mediaClock) throws ExoPlaybackException {
    // 1 is the neutral result: it is returned for an absent renderer, one with getState() 0, and
    // every path that neither calls P nor waits.
    if (renderer == null || renderer.getState() == 0) {
      return 1;
    }

    // Skips the primary while isPrewarmingState holds and the secondary in STARTED, returning 1
    // without touching either.
    if (renderer == primaryRenderer && isPrewarmingState()
            || renderer == secondaryRenderer && isStateThree()) {
      return 1;
    }

    // Compares stream objects by reference: true when the renderer's f() is not the exact object
    // the period holds at trackIndex.
    boolean formatChanged = renderer.f() != rendererReadingPeriod.c[trackIndex];
    boolean shouldSelect = trackSelectorResult.isRendererEnabled(trackIndex);
    // Work is done only when the track is deselected or the streams differ; otherwise the result
    // is 1.
    if (!shouldSelect || formatChanged) {
      // When s() is false, P receives the new formats, the period's stream (which must be
      // non-null), m(), q and h.a, and 3 reports that.
      if (!renderer.s()) {
        Format[] formats =
                toFormats(trackSelectorResult.selections[trackIndex]);
        renderer.P(
                formats,
                Objects.requireNonNull(rendererReadingPeriod.c[trackIndex]),
                rendererReadingPeriod.m(),
                rendererReadingPeriod.q,
                rendererReadingPeriod.h.a);
        return 3;
      }
      // With s() true but b() false, 0 is returned and the renderer stays enabled.
      if (!renderer.b()) {
        return 0;
      }
      // Once b() is true the renderer is disabled; it is also reset, subject to its flag, when the
      // track is deselected or a running state holds.
      disableRenderer(renderer, mediaClock);
      if (!shouldSelect || isRunning()) {
        boolean isPrimary = renderer == primaryRenderer;
        resetRenderer(isPrimary);
        return 1;
      }
    }
    return 1;
  }

  /**
   * Runs pending resets only for renderers whose getState() is 0, so an enabled renderer keeps its
   * flag for later.
   */
  public void resetIdleRenderers() {
    if (!isRendererEnabled(primaryRenderer)) {
      resetRenderer(/* isPrimary= */ true);
    }
    if (secondaryRenderer != null && !isRendererEnabled(secondaryRenderer)) {
      resetRenderer(/* isPrimary= */ false);
    }
  }

  /**
   * Passes the position and joining flag to v on the renderer reading this period; with no match,
   * no call is made.
   */
  public void setPositionUs(androidx.media3.exoplayer.f rendererPeriod, long rendererPositionUs, boolean joining)
      throws ExoPlaybackException {
    j renderer = getRendererFor(rendererPeriod);
    if (renderer != null) {
      renderer.v(rendererPositionUs, joining);
    }
  }

  /**
   * Resets each enabled renderer to periodPositionUs, except the primary in PLAYING or PREWARMING
   * and the secondary in STARTED.
   */
  public void setPlaybackPosition(long periodPositionUs) {
    if (isRendererEnabled(primaryRenderer)
            && state != STATE_PLAYING
            && state != STATE_PREWARMING) {
      resetRendererAt(primaryRenderer, periodPositionUs);
    }
    if (secondaryRenderer != null
            && isRendererEnabled(secondaryRenderer)
            && state != STATE_STARTED) {
      resetRendererAt(secondaryRenderer, periodPositionUs);
    }
  }

  /**
   * Sends scalingMode as message type 10 to both renderers, only for track types 1 and 2; other
   * types ignore the call.
   */
  public void setVideoScalingMode(int scalingMode)
          throws ExoPlaybackException {
    if (getTrackType() == 1
            || getTrackType() == 2) {
      primaryRenderer.o(
              10, scalingMode);
      if (secondaryRenderer != null) {
        secondaryRenderer.o(
                10, scalingMode);
      }
    }
  }

  /**
   * Picks the primary when there is no secondary or state is STARTED or DISABLED, otherwise the
   * secondary. Unlike maybeReplaceStream, DISABLED picks the primary here without checking its
   * getState().
   */
  public void resetPositionUs(long periodPositionUs) {
    j activeRenderer =
        secondaryRenderer == null || state == STATE_STARTED || state == STATE_DISABLED
            ? primaryRenderer
            : Objects.requireNonNull(secondaryRenderer);
    resetRendererAt(activeRenderer, periodPositionUs);
  }

  /**
   * Requires a renderer reading this period; otherwise NullPointerException is thrown before any
   * reset.
   */
  public void resetRendererPosition(
      androidx.media3.exoplayer.f mediaPeriodHolder, long periodPositionUs) {
    j renderer = getRendererFor(mediaPeriodHolder);
    resetRendererAt(Objects.requireNonNull(renderer), periodPositionUs);
  }

  /**
   * Every renderer gets G(); only instances of c also receive positionUs through O0.
   */
  public final void resetRendererAt(
      j renderer, long positionUs) {
    renderer.G();
    if (renderer instanceof c) {
      ((c) renderer).O0(positionUs);
    }
  }

  public void setMessageListener(RendererMessageListener cameraMotionListener)
          throws ExoPlaybackException {
    // Forwarded as message type 23 to both renderers, only when the track type is 4.
    if (getTrackType() == 4) {
      primaryRenderer.o(
              23, cameraMotionListener);
      if (secondaryRenderer != null) {
        secondaryRenderer.o(
            23, cameraMotionListener);
      }
    }
  }

  public void setSpeedAndPitch(float playbackSpeed, float targetPitch) throws ExoPlaybackException {
    primaryRenderer.S(playbackSpeed, targetPitch);
    if (secondaryRenderer != null) {
      secondaryRenderer.S(playbackSpeed, targetPitch);
    }
  }

  /**
   * Sent as message type 18 to both renderers for every track type, null parameters included.
   */
  public void setScrubbingMode(@Nullable ScrubbingModeParameters scrubbingModeParameters)
          throws ExoPlaybackException {
    primaryRenderer.o(
            18, scrubbingModeParameters);
    if (secondaryRenderer != null) {
      secondaryRenderer.o(
              18, scrubbingModeParameters);
    }
  }

  /**
   * Passes the timeline to O on both renderers, whatever the state.
   */
  public void setTimeline(Timeline timeline) {
    primaryRenderer.O(timeline);
    if (secondaryRenderer != null) {
      secondaryRenderer.O(timeline);
    }
  }

  public void setWakeMode(WakeModeValue wakeMode) throws ExoPlaybackException {
    // Forwarded as message type 7 to both renderers, only for track types 2 and 4.
    if (getTrackType() == 2
            || getTrackType() == 4) {
      primaryRenderer.o(7, wakeMode);
      if (secondaryRenderer != null) {
        secondaryRenderer.o(7, wakeMode);
      }
    }
  }

  public void setVideoOutput(@Nullable Object videoOutput) throws ExoPlaybackException {
    if (getTrackType() != 2) {
      return;
    }
    // Only one renderer receives the output: the secondary in PLAYING or ENABLED, where it must
    // exist, and the primary in DISABLED, PREWARMING and STARTED.
    j target =
            state == STATE_PLAYING || state == STATE_ENABLED
                    ? Objects.requireNonNull(secondaryRenderer)
                    : primaryRenderer;
    target.o(1, videoOutput);
  }

  public void setVolume(float volume) throws ExoPlaybackException {
    // Volume goes out as message type 2 to both renderers, only when the track type is 1.
    if (getTrackType() == 1) {
      primaryRenderer.o(2, volume);
      if (secondaryRenderer != null) {
        secondaryRenderer.o(2, volume);
      }
    }
  }

  /**
   * Starts at most one renderer per call: the primary when its getState() is 1 and state is not
   * PLAYING, otherwise the secondary under the same rule with STARTED. If both qualify, only the
   * primary starts.
   */
  public void startRenderers() throws ExoPlaybackException {
    if (primaryRenderer.getState() == 1
            && state != STATE_PLAYING) {
      primaryRenderer.start();
    } else if (secondaryRenderer != null
            && secondaryRenderer.getState() == 1
            && state != STATE_STARTED) {
      secondaryRenderer.start();
    }
  }

  /**
   * True when no renderer reads this period or the matching one reports k(), isReady() or b();
   * evaluation stops at the first true.
   */
  public boolean isReadyOrEnded(androidx.media3.exoplayer.f rendererReadingPeriod) {
    j renderer = getRendererFor(rendererReadingPeriod);
    return renderer == null
        || renderer.k()
        || renderer.isReady()
        || renderer.b();
  }

  public void updateState() {
    // Precondition: state must be DISABLED or ENABLED, because isRunning covers the other three.
    checkState(!isRunning());
    // Primary enabled gives STARTED; otherwise a secondary with nonzero getState() gives PLAYING;
    // otherwise PREWARMING. E.g. a disabled primary and no secondary give PREWARMING.
    state =
        isRendererEnabled(primaryRenderer)
            ? STATE_STARTED
            : secondaryRenderer != null
                    && secondaryRenderer.getState() != 0
                ? STATE_PLAYING
                : STATE_PREWARMING;
  }

  public void disableRenderers(b mediaClock) throws ExoPlaybackException {
    disableRenderer(primaryRenderer, mediaClock);
    if (secondaryRenderer != null) {
      // Captured before the secondary is disabled and reset, so the notification decision uses its
      // earlier getState().
      boolean wasPlayingAudio =
          isRendererEnabled(secondaryRenderer) && state != STATE_STARTED;
      disableRenderer(secondaryRenderer, mediaClock);
      resetRenderer(/* isPrimary= */ false);
      if (wasPlayingAudio) {
        notifyRendererSwitch(/* toSecondary= */ true);
      }
    }
    // Ends in DISABLED whatever the previous state; the primary's reset flag is not consumed here.
    state = STATE_DISABLED;
  }

  /**
   * Applies stopRenderer to each enabled renderer; stopRenderer itself acts only when getState()
   * is 2.
   */
  public void stopRenderers() {
    if (isRendererEnabled(primaryRenderer)) {
      stopRenderer(primaryRenderer);
    }
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      stopRenderer(secondaryRenderer);
    }
  }

  public void disablePrewarming(b mediaClock) {
    if (!isRunning()) {
      return; // Nothing to do.
    }
    // PLAYING and PREWARMING target the primary; STARTED, the remaining running state, targets the
    // secondary, which must exist.
    boolean wasStarted = state == STATE_PLAYING || state == STATE_PREWARMING;
    // Each step has its own try, so a RuntimeException while disabling still lets the reset and
    // the state update run; errors are logged, not rethrown.
    try {
      disableRenderer(
              wasStarted ? primaryRenderer : Objects.requireNonNull(secondaryRenderer),
              mediaClock);
    } catch (RuntimeException e) {
      Logger2.e(TAG, "Disable prewarming failed.", e);
    }
    try {
      resetRenderer(/* isPrimary= */ wasStarted);
    } catch (RuntimeException e) {
      Logger2.e(TAG, "Reset prewarming failed.", e);
    }
    // PLAYING becomes ENABLED; PREWARMING and STARTED become DISABLED.
    state = state == STATE_PLAYING ? STATE_ENABLED : STATE_DISABLED;
  }

  public boolean canReadAt(
      androidx.media3.exoplayer.f mediaPeriodHolder, long rendererPositionUs) {
    j renderer = getRendererFor(mediaPeriodHolder);
    // False when no renderer reads this period; otherwise L with the position decides.
    return renderer != null && renderer.L(rendererPositionUs);
  }

  public final void disableRenderer(j renderer, b mediaClock) {
    // checkState rejects a renderer that is neither of this holder's two. An enabled one then goes
    // through mediaClock.a, stopRenderer and e, in that order.
    checkState(primaryRenderer == renderer || secondaryRenderer == renderer);
    if (!isRendererEnabled(renderer)) {
      return; // Nothing to do here.
    }
    mediaClock.a(renderer);
    stopRenderer(renderer);
    renderer.e();
  }

  public final void notifyRendererSwitch(boolean toSecondary) throws ExoPlaybackException {
    // With toSecondary, the primary is sent to the secondary as message 17; otherwise the
    // secondary is sent to the primary. Both directions require a secondary renderer.
    if (toSecondary) {
      Objects.requireNonNull(secondaryRenderer).o(
              17, primaryRenderer);
    } else {
      primaryRenderer.o(17,
              Objects.requireNonNull(secondaryRenderer));
    }
  }

  public void startStream(
      CacheKey oldStreamKey,
      a_2 trackSelection,
      RendererStream stream,
      long rendererPositionUs,
      boolean mayRenderStartOfStream,
      boolean isReadingAhead,
      long startPositionUs,
      long offsetUs,
      o.b mediaPeriodId,
      b mediaClock) throws ExoPlaybackException {
    Format[] formats = toFormats(trackSelection);
    // DISABLED, PREWARMING and PLAYING feed the primary; ENABLED and STARTED feed the secondary,
    // which must exist. The reset flag is set before D runs, so it stays set even if D throws, and
    // the renderer is then passed to mediaClock.b.
    if (state == STATE_DISABLED || state == STATE_PREWARMING || state == STATE_PLAYING) {
      primaryNeedsReset = true;
      primaryRenderer.D(
              oldStreamKey,
              formats,
              stream,
              rendererPositionUs,
              mayRenderStartOfStream,
              isReadingAhead,
              startPositionUs,
              offsetUs,
              mediaPeriodId);
      mediaClock.b(primaryRenderer);
    } else {
      secondaryNeedsReset = true;
      Objects.requireNonNull(secondaryRenderer).D(
              oldStreamKey,
              formats,
              stream,
              rendererPositionUs,
              mayRenderStartOfStream,
              isReadingAhead,
              startPositionUs,
              offsetUs,
              mediaPeriodId);
      mediaClock.b(secondaryRenderer);
    }
  }

  public void playRenderers() {
    // Calls F on the primary when it is enabled and stops there; the secondary is reached only
    // when the primary is disabled.
    if (isRendererEnabled(primaryRenderer)) {
      primaryRenderer.F();
      return;
    }
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      secondaryRenderer.F();
    }
  }

  public final void stopRenderer(j renderer) {
    if (renderer.getState() == 2) {
      renderer.stop();
    }
  }

  /**
   * Returns 0, 1 or 2, counting the renderers whose getState() is nonzero.
   */
  public int countActiveRenderers() {
    int activeCount = 0;
    if (isRendererEnabled(primaryRenderer)) {
      activeCount++;
    }
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      activeCount++;
    }
    return activeCount;
  }

  public long getAvailableDurationUs(long rendererPositionUs, long durationToProgressUs) {
    // Minimum of N over enabled renderers, or Long.MAX_VALUE when none is enabled. E.g. primary
    // 500 and secondary 200 give 200; a disabled primary and secondary 300 give 300.
    long availableDurationUs =
        isRendererEnabled(primaryRenderer)
            ? primaryRenderer.N(rendererPositionUs, durationToProgressUs)
            : Long.MAX_VALUE;
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      availableDurationUs =
          Math.min(
              availableDurationUs,
              secondaryRenderer.N(rendererPositionUs, durationToProgressUs));
    }
    return availableDurationUs;
  }

  public long getBufferedPositionUs(@Nullable androidx.media3.exoplayer.f rendererReadingPeriod) {
    // Throws NullPointerException when no renderer reads this period, a null period included.
    return Objects.requireNonNull(getRendererFor(rendererReadingPeriod)).y();
  }

  @Nullable
  public final j getRendererFor(
      @Nullable androidx.media3.exoplayer.f rendererReadingPeriod) {
    // Null for a null period or an empty slot at trackIndex; otherwise the renderer whose f() is
    // that exact stream object, checking the primary first, or null when neither matches.
    if (rendererReadingPeriod == null || rendererReadingPeriod.c[trackIndex] == null) {
      return null;
    }
    return primaryRenderer.f() == rendererReadingPeriod.c[trackIndex]
        ? primaryRenderer
        : secondaryRenderer != null
                && secondaryRenderer.f()
                    == rendererReadingPeriod.c[trackIndex]
            ? secondaryRenderer
            : null;
  }

  /**
   * Track type comes from the primary only; the type-filtered setters apply it to both renderers.
   */
  public int getTrackType() {
    return primaryRenderer.getTrackType();
  }

  public void sendMessage(int messageType, @Nullable Object message, androidx.media3.exoplayer.f rendererReadingPeriod)
          throws ExoPlaybackException {
    // Needs a renderer reading this period; only that renderer gets the message.
    j target = Objects.requireNonNull(getRendererFor(rendererReadingPeriod));
    target.o(messageType, message);
  }

  public boolean canReplaceStream(androidx.media3.exoplayer.f playingPeriod) {
    // Both renderers must pass, and an absent secondary counts as compatible.
    return isRendererCompatible(playingPeriod, primaryRenderer)
            && isRendererCompatible(playingPeriod, secondaryRenderer);
  }

  public final boolean isRendererCompatible(androidx.media3.exoplayer.f playingPeriod, @Nullable j renderer) {
    if (renderer == null) {
      return true;
    }
    RendererStream renderedPeriodTrack = playingPeriod.c[trackIndex];
    // A renderer whose f() is null is always compatible.
    if (renderer.f() != null) {
      // If its stream differs from the period's, or matches but k() is false and canReuseRenderer
      // refuses, the renderer is compatible only when a later period along the n chain holds its
      // stream at trackIndex.
      if (renderer.f() != renderedPeriodTrack
              || (renderedPeriodTrack != null
              && !renderer.k()
              && !canReuseRenderer(renderer, playingPeriod))) {
        for (androidx.media3.exoplayer.f period = playingPeriod.n;
             period != null;
             period = period.n) {
          // Objects.equals keeps the scan null-tolerant, and the first match ends it.
          if (Objects.equals(period.c[trackIndex], renderer.f())) {
            return true;
          }
        }
        return false;
      }
    }
    return true;
  }

  /**
   * Needs h.f on this period and a non-null next period with f set before the type or y() test
   * applies; e.g. y() of 900 against a next m() of 1000 fails for other renderer types.
   */
  public final boolean canReuseRenderer(
          j renderer, androidx.media3.exoplayer.f mediaPeriodHolder) {
    androidx.media3.exoplayer.f nextMediaPeriodHolder = mediaPeriodHolder.n;
    // Renderers of type {@link c} or {@link ReusableStreamRenderer} can always reuse the
    // underlying stream. Others can reuse it only once the next period is ready and they have
    // read up to its start.
    return mediaPeriodHolder.h.f
            && nextMediaPeriodHolder != null
            && nextMediaPeriodHolder.f
            && (renderer instanceof c
            || renderer instanceof ReusableStreamRenderer
            || renderer.y()
            >= nextMediaPeriodHolder.m());
  }

  public boolean isEnded(androidx.media3.exoplayer.f rendererReadingPeriodHolder) {
    // Throws NullPointerException when no renderer reads this period; otherwise returns that
    // renderer's k().
    return Objects.requireNonNull(getRendererFor(rendererReadingPeriodHolder)).k();
  }

  public boolean hasSecondaryRenderer() {
    return secondaryRenderer != null;
  }

  public boolean isReady() {
    // Starts true, so a holder with no enabled renderer counts as ready; each enabled renderer's
    // b() is ANDed in, and both are evaluated.
    boolean readyOrEnded = true;
    if (isRendererEnabled(primaryRenderer)) {
      readyOrEnded = primaryRenderer.b();
    }
    if (secondaryRenderer != null && isRendererEnabled(secondaryRenderer)) {
      readyOrEnded &= secondaryRenderer.b();
    }
    return readyOrEnded;
  }

  public boolean isRunning() {
    // True in PREWARMING, PLAYING and STARTED; false in DISABLED and ENABLED.
    return isPrewarmingState() || isStateThree();
  }

  public boolean isCurrentlyRendering(androidx.media3.exoplayer.f mediaPeriodHolder) {
    // The primary counts while isPrewarmingState holds and the secondary in STARTED, each only if
    // it is the renderer reading this period.
    boolean primaryRendered =
            isPrewarmingState() && getRendererFor(mediaPeriodHolder) == primaryRenderer;
    boolean secondaryRendered =
            isStateThree() && getRendererFor(mediaPeriodHolder) == secondaryRenderer;

    return primaryRendered || secondaryRendered;
  }

  public final boolean isPrewarmingState() {
    // True for both STATE_PREWARMING and STATE_PLAYING.
    return state == STATE_PREWARMING || state == STATE_PLAYING;
  }

  public boolean hasRenderer(@Nullable androidx.media3.exoplayer.f mediaPeriodHolder) {
    return getRendererFor(mediaPeriodHolder) != null;
  }

  public boolean isPlaybackActive() {
    // DISABLED, PREWARMING and PLAYING check the primary's getState(); ENABLED and STARTED check
    // the secondary, which must exist or NullPointerException is thrown.
    return state == STATE_DISABLED
            || state == STATE_PREWARMING
            || state == STATE_PLAYING
            ? isRendererEnabled(primaryRenderer)
            : Objects.requireNonNull(secondaryRenderer).getState() != 0;
  }
}
