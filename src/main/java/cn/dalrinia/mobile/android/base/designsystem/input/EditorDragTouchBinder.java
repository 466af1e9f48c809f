/*
 * Puts a touch listener on an EditText that maps each masked motion action to an EditorDragTracker
 * phase. It cancels the view's pending long press once the tracker reports a drag. The listener
 * always returns false, so the EditText still handles each event as usual.
 */
package cn.dalrinia.mobile.android.base.designsystem.input;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import android.annotation.NonNull;

/**
 * Cancels the editor's pending long press once a direct touch drags past the touch slop.
 */
public final class EditorDragTouchBinder {
  public static final void install(@NonNull EditText editText) {
    // The slop is in device-scaled pixels, the same unit as MotionEvent coordinates; each install
    // call creates its own tracker, which the listener keeps.
    EditorDragTracker tracker = new EditorDragTracker(
        ViewConfiguration.get(editText.getContext()).getScaledTouchSlop());
    // A view holds a single OnTouchListener, so this replaces any listener set earlier.
    editText.setOnTouchListener(
        (view, event) -> {
          EditorDragTracker.Phase phase = null;
          switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            phase = EditorDragTracker.Phase.DOWN;
            break;
          case MotionEvent.ACTION_MOVE:
            phase = EditorDragTracker.Phase.MOVE;
            break;
          case MotionEvent.ACTION_UP:
            phase = EditorDragTracker.Phase.UP;
            break;
          case MotionEvent.ACTION_CANCEL:
            phase = EditorDragTracker.Phase.CANCEL;
            break;
          // Other actions, such as extra pointers going down or up, leave the tracker state as it
          // is.
          default:
            break;
        }
          if (phase != null
              && tracker.handle(phase, event.getX(), event.getY())) {
            view.cancelLongPress();
          }
          return false;
        });
  }
}
