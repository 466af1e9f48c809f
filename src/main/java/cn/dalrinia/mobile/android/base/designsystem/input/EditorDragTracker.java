/*
 * Tracks a single touch gesture as a small state machine. DOWN records the start point, and MOVE
 * or UP then mark the gesture as a drag once either axis has moved at least touchSlop. UP and
 * CANCEL reset the state, and handle returns true while the gesture counts as a drag.
 */
package cn.dalrinia.mobile.android.base.designsystem.input;

import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Distinguishes editor drag motion from long-press selection without affecting normal input.
 */
public final class EditorDragTracker {
  public enum Phase {
    DOWN,
    MOVE,
    UP,
    CANCEL,
  }

  public final float touchSlop;
  public float downX;
  public float downY;
  public boolean active;
  public boolean dragging;

  public EditorDragTracker(float touchSlop) {
    this.touchSlop = touchSlop;
  }

  public final boolean handle(@NonNull Phase phase, float x, float y) {
    switch (phase) {
      case DOWN:
        downX = x;
        downY = y;
        active = true;
        dragging = false;
        return false;
      case MOVE:
      case UP:
        // active stops MOVE or UP with no DOWN before them from starting a drag; with slop 8 and
        // DOWN at (100,100), a MOVE to (100,108) gives |dy| = 8, so dragging latches and stays
        // true even if the finger comes back.
        if (active
            && !dragging
            && (Math.abs(x - downX) >= touchSlop || Math.abs(y - downY) >= touchSlop)) {
          dragging = true;
        }
        // Taken before UP clears the state, so the UP that ends a drag still returns true.
        boolean result = dragging;
        if (phase == Phase.UP) {
          active = false;
          dragging = false;
        }
        return result;
      case CANCEL:
        active = false;
        dragging = false;
        return false;
      default:
        Unreachable.fail();
        return false;
    }
  }
}
