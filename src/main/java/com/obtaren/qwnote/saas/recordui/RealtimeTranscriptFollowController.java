/*
 * Tracks whether a live transcript should keep following its newest item while the user scrolls.
 * Move and finish calls recompute following only after a start call, and restoreFollowing resets
 * both flags.
 */
package com.obtaren.qwnote.saas.recordui;

public final class RealtimeTranscriptFollowController {
  private boolean isFollowingLatest = true;
  private boolean userScrollInProgress;

  private final void updateFollowingFromUserPosition(int lastVisiblePosition,
                                                     int itemCount) {
    isFollowingLatest = RealtimeTranscriptListPolicyKt.shouldFollowLatestRealtimeTranscript(1, lastVisiblePosition, itemCount);
  }

  public final boolean isFollowingLatest() {
    return isFollowingLatest;
  }

  public final void onUserScrollFinished(int lastVisiblePosition,
                                         int itemCount) {
    // A finish without a prior start leaves following unchanged.
    if (userScrollInProgress) {
      updateFollowingFromUserPosition(lastVisiblePosition, itemCount);
    }
    userScrollInProgress = false;
  }

  public final void onUserScrollStarted(int lastVisiblePosition,
                                        int itemCount) {
    userScrollInProgress = true;
    updateFollowingFromUserPosition(lastVisiblePosition, itemCount);
  }

  public final void onUserScrolled(int lastVisiblePosition,
                                   int itemCount) {
    if (userScrollInProgress) {
      updateFollowingFromUserPosition(lastVisiblePosition, itemCount);
    }
  }

  public final void restoreFollowing() {
    userScrollInProgress = false;
    isFollowingLatest = true;
  }

  /**
   * A state of 0 resets following and always allows the update. Any other state allows it only
   * while following and while no user scroll is in progress.
   */
  public final boolean shouldFollowContentUpdate(int scrollState) {
    if (scrollState == 0) {
      restoreFollowing();
      return true;
    }
    return isFollowingLatest && !userScrollInProgress;
  }

  /**
   * An empty list never shows the return button.
   */
  public final boolean shouldShowReturnToLatest(int itemCount) {
    return itemCount > 0 && !isFollowingLatest;
  }
}
