/*
 * Wraps another n instance and forwards most calls to it unchanged, while managing two things
 * itself. The first is preparation: the wrapped instance's w is started at most once, and its
 * notifications are re-sent with this wrapper as the source. The second is a cached selection:
 * selectTracks stores its arrays and result position in lastSelection, and the next o call passes
 * through selectTracksInternal, which either answers from that snapshot or discards it. A snapshot
 * serves at most one later call.
 */
package unnamed;

import android.annotation.Nullable;
import com.google.common.base.Preconditions;
import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.LoadingInfo;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class ForwardingMediaPeriod implements androidx.media3.exoplayer.source.n {

  public final androidx.media3.exoplayer.source.n wrapped;

  /**
   * Set by prepareWrapped; keeps the wrapped w from being started a second time.
   */
  public boolean prepareStarted;
  /**
   * Set only when the wrapped instance calls i on the inner callback. maybeThrowStreamError
   * requires it.
   */
  public boolean prepared;
  /**
   * Latest callback registered through w or startPrepare. The inner callback reads it at
   * notification time and throws through requireNonNull if it is still null.
   */
  @Nullable public androidx.media3.exoplayer.source.n.a_2 callback;
  /**
   * Pending snapshot from selectTracks; null means there is nothing to reuse.
   */
  @Nullable public SelectionSnapshot lastSelection;

  /**
   * The arrays are stored as given, so reuseStreams edits selections and mayRetain in place.
   */
  public static class SelectionSnapshot {
    public final androidx.media3.exoplayer.trackselection.a_2[] selections;
    public final boolean[] mayRetain;
    public final SampleStream[] streams;
    public final boolean[] resetFlags;
    public final long positionUs;

    public SelectionSnapshot(
        androidx.media3.exoplayer.trackselection.a_2[] selections,
        boolean[] mayRetain,
        SampleStream[] streams,
        boolean[] resetFlags,
        long positionUs) {
      this.selections = selections;
      this.mayRetain = mayRetain;
      this.streams = streams;
      this.resetFlags = resetFlags;
      this.positionUs = positionUs;
    }
  }

  /**
   * Returns whether the provided selections are considered logically identical.
   *
   * @param selection1 A {@link androidx.media3.exoplayer.trackselection.a_2}.
   * @param selection2 A second {@link androidx.media3.exoplayer.trackselection.a_2}.
   * @return Whether the two selections are logically identical.
   */
  public static boolean isSameSelection(
      androidx.media3.exoplayer.trackselection.a_2 selection1, androidx.media3.exoplayer.trackselection.a_2 selection2) {
    // j() is compared with equals, then the lengths, then each f(i) with !=. For example, lengths
    // 2 and 3 return false before any element is looked at.
    if (!Objects.equals(selection1.j(), selection2.j())
        || selection1.length() != selection2.length()) {
      return false;
    }
    for (int i = 0; i < selection1.length(); i++) {
      if (selection1.f(i) != selection2.f(i)) {
        return false;
      }
    }
    return true;
  }

  /** Wraps the given {@code mediaPeriod}. */
  public ForwardingMediaPeriod(androidx.media3.exoplayer.source.n mediaPeriod) {
    wrapped = mediaPeriod;
  }

  public void maybeThrowStreamError() throws IOException {

    // Throws IllegalStateException if prepared has not been set.
    Preconditions.checkState(prepared);
    if (lastSelection != null) {
      // Only streams in the pending snapshot are checked, and null slots are skipped.
      for (
          SampleStream s : lastSelection.streams) {
        if (s != null) {
            s.maybeThrowError();
        }
      }
    }
  }

  // MediaPeriod methods.

  public void startPrepare(final androidx.media3.exoplayer.source.n.a_2 callback, long startPositionUs) {
    // If the wrapper is already prepared, the new callback is notified right away with i.
    this.callback = callback;
    if (prepared) {
      callback.i(this);
    }
    if (!prepareStarted) {
      prepareWrapped(startPositionUs);
    }
  }

  /**
   * Registers an inner callback that re-sends the wrapped instance's notifications with this
   * wrapper in place of the wrapped one.
   */
  public final void prepareWrapped(long startPositionUs) {
    prepareStarted = true;
    wrapped.w(
        new androidx.media3.exoplayer.source.n.a_2() {
          @Override
          public void n(androidx.media3.exoplayer.source.n mediaPeriod) {
            Objects.requireNonNull(ForwardingMediaPeriod.this.callback).n(ForwardingMediaPeriod.this);
          }

          @Override
          public void i(androidx.media3.exoplayer.source.n wrappedMediaPeriod) {
            // The flag is set before forwarding, so a callback that calls w again is answered
            // immediately instead of starting a new preparation.
            ForwardingMediaPeriod.this.prepared = true;
            Objects.requireNonNull(ForwardingMediaPeriod.this.callback).i(ForwardingMediaPeriod.this);
          }
        },
        startPositionUs);
  }

  @Override
  public void w(androidx.media3.exoplayer.source.n.a_2 callback, long startPositionUs) {
    this.callback = callback;
    if (prepared) {
      callback.i(this);
    } else if (!prepareStarted) {
      prepareWrapped(startPositionUs);
    }
  }

  /**
   * This override and those below it forward straight to the wrapped instance, except o.
   */
  @Override
  public TrackGroupArray r() {
    return wrapped.r();
  }

  @Override
  public List<StreamKey> j(List<androidx.media3.exoplayer.trackselection.a_2> trackSelections) {
    return wrapped.j(trackSelections);
  }

  @Override
  public void t() {
    wrapped.t();
  }

  @Override
  public void v() throws IOException {
    wrapped.v();
  }

  @Override
  public long l() {
    return wrapped.l();
  }

  @Override
  public long d() {
    return wrapped.d();
  }

  /**
   * Selects with fresh arrays and keeps them as the next snapshot. newMayRetainStreamFlags becomes
   * mayRetain, oldStreams becomes streams and oldMayRetainStreamFlags becomes resetFlags. Any
   * earlier snapshot is used up by the inner call before the new one replaces it.
   */
  public  long selectTracks(
      androidx.media3.exoplayer.trackselection.a_2[] selections,
       long positionUs) {
    SampleStream[] oldStreams = new SampleStream[selections.length];
    boolean[] oldMayRetainStreamFlags = new boolean[selections.length];
    boolean[] newMayRetainStreamFlags = new boolean[selections.length];
     long resultPositionUs =
        selectTracksInternal(
            selections, newMayRetainStreamFlags, oldStreams, oldMayRetainStreamFlags, positionUs);
    lastSelection =
        new SelectionSnapshot(
            selections, newMayRetainStreamFlags, oldStreams, oldMayRetainStreamFlags, resultPositionUs);
    return resultPositionUs;
  }

  @Override
  public  long m(long positionUs) {
    return wrapped.m(positionUs);
  }

  @Override
  public  long k(long positionUs) {
    return wrapped.k(positionUs);
  }

  @Override
  public  long c(long positionUs, SeekParameters seekParameters) {
    return wrapped.c(positionUs, seekParameters);
  }

  @Override
  public boolean g(LoadingInfo loadingInfo) {
    return wrapped.g(loadingInfo);
  }

  @Override
  public boolean a() {
    return wrapped.a();
  }

  @Override
  public  long h() {
    return wrapped.h();
  }

  @Override
  public void f(long positionUs) {
    wrapped.f(positionUs);
  }

  @Override
  public void y(long positionUs, boolean toPreviousKeyFrame) {
    wrapped.y(positionUs, toPreviousKeyFrame);
  }

  /**
   * Every outside selection passes through selectTracksInternal, so a pending snapshot is used up
   * here.
   */
  @Override
  public  long o(
      androidx.media3.exoplayer.trackselection.a_2[] selections,
      boolean[] newStreams,
      SampleStream[] oldStreams,
      boolean[] oldMayRetainStreamFlags,
       long positionUs) {
    return selectTracksInternal(
        selections, newStreams, oldStreams, oldMayRetainStreamFlags, positionUs);
  }

  /**
   * Merges newSelections into the snapshot slot by slot, and returns true if any slot changed,
   * meaning the wrapped instance must select again. newSelections must not be longer than the
   * snapshot's array, or indexing throws. For example, old [A, null] and new [A', B], with A' the
   * same selection as A and of type 2, retain slot 0, put B into slot 1 and return true.
   */
  public static boolean reuseStreams(
      androidx.media3.exoplayer.trackselection.a_2[] newSelections, SelectionSnapshot lastSelection) {
    androidx.media3.exoplayer.trackselection.a_2[] oldSelections = lastSelection.selections;
    boolean result = false;
    for (int i = 0; i < newSelections.length; i++) {
      androidx.media3.exoplayer.trackselection.a_2 newSelection = newSelections[i];
      androidx.media3.exoplayer.trackselection.a_2 oldSelection = oldSelections[i];
      if (newSelection == null && oldSelection == null) {
        continue;
      }

      // Cleared first, so only the unchanged-and-retainable branch sets it back to true.
      lastSelection.mayRetain[i] = false;
      if (newSelection == null) {
        lastSelection.selections[i] = null;
        result = true;
      } else if (oldSelection == null) {
        lastSelection.selections[i] = newSelection;
        result = true;
      } else if (!isSameSelection(newSelection, oldSelection)) {
        lastSelection.selections[i] = newSelection;
        result = true;
      } else {
        // Track types 2 (video) and 1 (audio) keep their streams.
        if (newSelection.j().c == 2
            || newSelection.j().c == 1
            || (newSelection.m() == oldSelection.m())) {
          lastSelection.mayRetain[i] = true;
          continue;
        }
        // Same selection but failing the check above, so it is treated as changed.
        lastSelection.selections[i] = newSelection;
        result = true;
      }
    }
    return result;
  }

  public final long selectTracksInternal(
      androidx.media3.exoplayer.trackselection.a_2[] newSelections,
      boolean[] newMayRetainStreamFlags,
      SampleStream[] oldStreams,
      boolean[] oldMayRetainStreamFlags,
       long positionUs) {
    // No snapshot is pending, so the call goes straight to the wrapped o.
    if (lastSelection == null) {
      return wrapped.o(
          newSelections, newMayRetainStreamFlags, oldStreams, oldMayRetainStreamFlags, positionUs);
    }

    // The caller's stream array must match the snapshot's length, or IllegalStateException is
    // thrown.
    Preconditions.checkState(oldStreams.length == lastSelection.streams.length);
    // The position moved since selectTracks. Snapshot streams are handed back in oldStreams with
    // their retain flags cleared, the snapshot is dropped, and the wrapped instance selects again
    // at the new position.
    if (positionUs != lastSelection.positionUs) {
      for (int i = 0; i < lastSelection.streams.length; i++) {
        if (lastSelection.streams[i] != null) {
          oldStreams[i] = lastSelection.streams[i];
          newMayRetainStreamFlags[i] = false;
        }
      }
      lastSelection = null;
      return wrapped.o(
          newSelections, newMayRetainStreamFlags, oldStreams, oldMayRetainStreamFlags, positionUs);
    }

     // Same position, so the snapshot answers the call. If no slot changed, its streams and reset
     // flags are copied out and the stored position is returned without calling wrapped.
     long resultPositionUs = lastSelection.positionUs;
    SelectionSnapshot lastSelection = this.lastSelection;
    boolean[] resetFlags = lastSelection.resetFlags;
    boolean reuseStreams = reuseStreams(newSelections, lastSelection);
    // On a change, the wrapped instance reselects using the snapshot's own arrays and a fresh flag
    // array. Afterwards every retained slot has its reset flag forced to true.
    if (reuseStreams) {
      resetFlags = new boolean[resetFlags.length];
      resultPositionUs =
          wrapped.o(
              lastSelection.selections,
              lastSelection.mayRetain,
              lastSelection.streams,
              resetFlags,
              lastSelection.positionUs);
      for (int i = 0; i < lastSelection.mayRetain.length; i++) {
        if (lastSelection.mayRetain[i]) {
          resetFlags[i] = true;
        }
      }
    }
    // Only oldStreams and oldMayRetainStreamFlags of the caller are written on this path.
    System.arraycopy(lastSelection.streams, 0, oldStreams, 0, lastSelection.streams.length);
    System.arraycopy(resetFlags, 0, oldMayRetainStreamFlags, 0, resetFlags.length);
    // Single use: the next selection call goes straight to wrapped unless selectTracks stores a
    // new snapshot.
    this.lastSelection = null;
    return resultPositionUs;
  }
}
