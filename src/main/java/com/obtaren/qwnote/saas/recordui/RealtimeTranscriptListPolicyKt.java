/*
 * Keeps a RecyclerView transcript pinned to its last item and measures how far that item sits
 * below the visible area. scrollRealtimeTranscriptToBottom registers a one-shot pre-draw listener
 * that aligns the list, and it schedules further attempts before later frames while the last item
 * is not yet laid out. Each attempt rechecks shouldKeepFollowingLatest, so a false answer stops
 * it. The remaining helpers decide follow and return-to-latest from a scroll state and positions.
 */
package com.obtaren.qwnote.saas.recordui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;

public final class RealtimeTranscriptListPolicyKt {
  private final static int MAX_BOTTOM_ALIGNMENT_ATTEMPTS = 2;

  /**
   * The return value becomes the pre-draw result: true lets the frame draw and false cancels it. A
   * detached list, a false shouldKeepFollowingLatest, a non-linear layout manager, a missing
   * adapter and an empty adapter all let the frame draw unchanged.
   */
  private static final boolean alignRealtimeTranscriptToBottom(RecyclerView list,
                                                               Function0<Boolean> shouldKeepFollowingLatest,
                                                               int remainingRetryCount) {
    if (!list.isAttachedToWindow() || !shouldKeepFollowingLatest.invoke().booleanValue()) {
      return true;
    }
    LinearLayoutManager lm;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
    lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    if (lm == null) {
      return true;
    }
    adapter = list.getAdapter();
    if (adapter != null) {
      int itemCount = adapter.getItemCount();
      if (itemCount == 0) {
        return true;
      }
      int lastPosition = itemCount - 1;
      // The last item has no view yet, so the list jumps to it and retries on the next pre-draw.
      // Starting from 2, this gives at most three passes (2, 1, 0), and the last pass scrolls
      // without rescheduling.
      if (lm.findViewByPosition(lastPosition) == null) {
        lm.scrollToPosition(lastPosition);
        if (remainingRetryCount > 0) {
          alignRealtimeTranscriptToBottomBeforeDraw(list, shouldKeepFollowingLatest, remainingRetryCount - 1);
        }
        return false;
      }
      // The frame is skipped only if a correcting scroll was just made; an already aligned list
      // draws.
      return !scrollAttachedRealtimeTranscriptToBottom(list, lm, lastPosition);
    }
    return true;
  }

  private static final void alignRealtimeTranscriptToBottomBeforeDraw(final RecyclerView list,
                                                                      final Function0<Boolean> shouldKeepFollowingLatest,
                                                                      final int remainingRetryCount) {
    ViewTreeObserver observer = list.getViewTreeObserver();
    if (!list.isAttachedToWindow() || !observer.isAlive()) {
      return;
    }
    // The listener removes itself before aligning, so each registration runs once. It fetches the
    // current observer and checks that it is alive, because removing a listener from a dead
    // observer throws.
    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        ViewTreeObserver current = list.getViewTreeObserver();
        if (!current.isAlive()) {
          current = null;
        }
        if (current != null) {
          current.removeOnPreDrawListener(this);
        }
        // Skip this frame while the list is still being moved to the bottom
        return RealtimeTranscriptListPolicyKt.alignRealtimeTranscriptToBottom(list, shouldKeepFollowingLatest, remainingRetryCount);
      }
    });
  }

  /**
   * Returns 0 when the list is empty or cannot scroll further down. Returns Integer.MAX_VALUE when
   * the distance is unknown: no adapter, a non-linear layout, or a last item that is not laid out.
   * Otherwise it returns the last item's decorated bottom minus the content bottom, for example
   * 1100 − (1000 − 40) = 140.
   */
  public static final int realtimeTranscriptBottomDistancePx(@NonNull RecyclerView list) {
    RecyclerView.Adapter adapter;
    int itemCount;
    View lastChild;
    int hiddenPx;
    RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
    LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    adapter = list.getAdapter();
    if (adapter != null) {
      itemCount = adapter.getItemCount();
      if (itemCount == 0 || !list.canScrollVertically(1)) {
        return 0;
      }
      if (lm == null) {
        return Integer.MAX_VALUE;
      }
      lastChild = lm.findViewByPosition(itemCount - 1);
      if (lastChild == null) {
        return Integer.MAX_VALUE;
      }
      hiddenPx = lm.getDecoratedBottom(lastChild) - (list.getHeight() - list.getPaddingBottom());
      if (hiddenPx < 0) {
        return 0;
      }
      return hiddenPx;
    }
    return Integer.MAX_VALUE;
  }

  /**
   * Returns true only when it scrolled. A missing view, or a last item already within the height
   * minus the bottom padding, leaves the list untouched.
   */
  private static final boolean scrollAttachedRealtimeTranscriptToBottom(RecyclerView list,
                                                                        LinearLayoutManager lm,
                                                                        int lastPosition) {
    View lastChild = lm.findViewByPosition(lastPosition);
    if (lastChild == null) {
      return false;
    }
    int visibleBottom = list.getHeight() - list.getPaddingBottom();
    int hiddenPx = lm.getDecoratedBottom(lastChild) - visibleBottom;
    if (hiddenPx <= 0) {
      return false;
    }
    list.scrollBy(0, hiddenPx);
    return true;
  }

  public static final void scrollRealtimeTranscriptToBottom(@NonNull RecyclerView list,
                                                            @NonNull Function0<Boolean> shouldKeepFollowingLatest) {
    alignRealtimeTranscriptToBottomBeforeDraw(list, shouldKeepFollowingLatest, MAX_BOTTOM_ALIGNMENT_ATTEMPTS);
  }

  /**
   * A state of 0 always follows. Any other state follows while lastVisiblePosition is below
   * itemCount, so 9 with 10 items gives true.
   */
  public static final boolean shouldFollowLatestRealtimeTranscript(int scrollState,
                                                                   int lastVisiblePosition,
                                                                   int itemCount) {
    return scrollState == 0 || lastVisiblePosition < itemCount;
  }

  /**
   * True only for a positive scroll state while following is false, so a state of 0 never shows
   * it.
   */
  public static final boolean shouldShowReturnToLatestRealtimeTranscript(int scrollState,
                                                                         int lastVisiblePosition,
                                                                         int itemCount) {
    boolean isFollowLatest, isUserScrolling;

    isFollowLatest = shouldFollowLatestRealtimeTranscript(scrollState, lastVisiblePosition, itemCount);
    isUserScrolling = scrollState > 0;
    return isUserScrolling && !isFollowLatest;
  }

  public static final void smoothScrollRealtimeTranscriptToBottom(@NonNull RecyclerView list) {
    RecyclerView.Adapter adapter;
    int itemCount;
    int targetPosition;
    // Stops any running fling or scroll first; this happens even when the rest of the method is
    // skipped.
    list.stopScroll();
    if (list.isAttachedToWindow()) {
      RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
      LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
      if (lm != null) {
        adapter = list.getAdapter();
        if (adapter != null) {
          itemCount = adapter.getItemCount();
          // An empty list is left as it is.
          if (itemCount != 0) {
            targetPosition = itemCount - 1;
            // Snap the target item to the end of the list
            LinearSmoothScroller scroller = new LinearSmoothScroller(list.getContext()) {
              @Override
              public int getVerticalSnapPreference() {
                return 1;
              }
            };
            scroller.setTargetPosition(targetPosition);
            lm.startSmoothScroll(scroller);
          }
        }
      }
    }
  }
}
