/*
 * Recognizes a tap on a target. ACTION_DOWN with a non-null target records the pointer and the
 * down point. Moving beyond the system touch slop marks the gesture as moved. ACTION_UP within the
 * slop for the same pointer calls callback with the target and the up point. Cancel, lifting the
 * tracked pointer, or that pointer no longer being at index 0 discards the gesture. The caller
 * supplies the coordinates and the resolved target.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import kotlin.jvm.functions.Function3;

/**
 * Detects single-tap gestures targeting a resolved target object, reacting on ACTION_DOWN
 * and ACTION_UP with a movement threshold.
 */
public final class TapDetector {

  public final float touchSlop;
  /**
   * Comparing squared distances avoids a square root. Example: slop 8 gives 64, and a move of (5,
   * 7) gives 74, which is beyond.
   */
  public final float touchSlopSquared;
  @NonNull
  public final Function3<Object, Float, Float, Unit> callback;

  @Nullable
  public Object target;
  /**
   * -1 means no gesture is tracked. findPointerIndex(-1) returns -1, not 0, so later moves and ups
   * reset.
   */
  public int pointerId;
  public float downX;
  public float downY;
  public boolean moved;

  /**
   * @param context  Android context for ViewConfiguration access.
   * @param callback Invoked on confirmed tap with (target, x, y).
   */
  public TapDetector(@NonNull Context context,
      @NonNull Function3<Object, ? super Float, ? super Float, Unit> callback) {
    this.callback = (Function3<Object, Float, Float, Unit>)callback;
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.touchSlopSquared = touchSlop * touchSlop;
    this.pointerId = -1;
  }

  public final void reset() {
    target = null;
    pointerId = -1;
    downX = 0f;
    downY = 0f;
    moved = false;
  }

  public final void start(MotionEvent event, Object target, float x, float y) {
    // Every down discards any earlier gesture. A null target leaves the detector idle, so the
    // following up resets without a callback.
    reset();
    if (target == null) {
      return;
    }
    final int index = event.getActionIndex();
    this.target = target;
    this.pointerId = event.getPointerId(index);
    this.downX = x;
    this.downY = y;
  }

  public final boolean isBeyondSlop(float x, float y) {
    final float deltaX = x - downX;
    final float deltaY = y - downY;
    return (deltaX * deltaX + deltaY * deltaY) > touchSlopSquared;
  }

  public final void handleMove(MotionEvent event, float x, float y) {
    // The tracked pointer must still be at index 0. Anything else, including no tracked gesture,
    // resets.
    if (event.findPointerIndex(pointerId) != 0) {
      reset();
      return;
    }
    // moved is sticky: returning inside the slop later does not clear it.
    if (!moved && isBeyondSlop(x, y)) {
      moved = true;
    }
  }

  public final void handleUp(MotionEvent event, float x, float y) {
    final Object target = this.target;
    if (target == null) {
      reset();
      return;
    }

    // No callback if the pointer changed, the gesture moved earlier, or the up point itself lies
    // beyond the slop from the down point.
    if (event.findPointerIndex(pointerId) != 0 || moved || isBeyondSlop(x, y)) {
      reset();
      return;
    }

    // Resetting first leaves the detector idle while the callback runs.
    reset();
    callback.invoke(target, x, y);
  }

  public final void onTouchEvent(@NonNull MotionEvent event, @Nullable Object resolvedTarget, float x, float y) {
    final int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        start(event, resolvedTarget, x, y);
        break;
      case MotionEvent.ACTION_MOVE:
        handleMove(event, x, y);
        break;
      // Only lifting the tracked pointer ends the gesture. Other pointers lifting leave it intact.
      case MotionEvent.ACTION_POINTER_UP:
        final int pointerIndex = event.getActionIndex();
        if (event.getPointerId(pointerIndex) == pointerId) {
          reset();
        }
        break;
      case MotionEvent.ACTION_UP:
        handleUp(event, x, y);
        break;
      case MotionEvent.ACTION_CANCEL:
        reset();
        break;
      default:
        break;
    }
  }
}
