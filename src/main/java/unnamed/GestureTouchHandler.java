/*
 * Turns raw touch events on one view into click, long-press-start and gesture-end callbacks. The
 * constructor makes this object the view's touch listener and wraps the inner gesture listener in
 * a detector; onTouch feeds every event to that detector, whose callbacks set the longPressed flag
 * and notify the listener. When the finger lifts or the gesture is cancelled, onTouch reports the
 * end of a long press once and clears the flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchHandler implements View.OnTouchListener {
    public View view;
    public f05 gestureDetector;
    public final String tag = getClass().getSimpleName();
    /**
     * True from the first long-press callback until the gesture ends, so onLongPressStart and
     * onGestureEnd each fire once per gesture.
     */
    public boolean longPressed;
    public GestureListener listener;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true marks the down event as handled, so the view keeps receiving the rest
            // of the gesture and taps and long presses can be detected.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            if (!GestureTouchHandler.this.longPressed) {
                GestureTouchHandler.this.longPressed = true;
                if (GestureTouchHandler.this.listener != null) {
                    GestureTouchHandler.this.listener.onLongPressStart(GestureTouchHandler.this.view);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (GestureTouchHandler.this.listener != null) {
                GestureTouchHandler.this.listener.onClick(GestureTouchHandler.this.view);
            }
            return true;
        }
    };

    public interface GestureListener extends View.OnClickListener {
        void onLongPressStart(View view);

        void onGestureEnd(View view);
    }

    public GestureTouchHandler(View view) {
        if (view == null) {
            ExceptionHelper3.fail("view cannot be null");
            throw null;
        }
        this.view = view;
        this.view.setOnTouchListener(this);
        this.gestureDetector = new f05(this.view.getContext(), this.gestureListener, null);
    }

    public final void resetLongPress() {
        this.longPressed = false;
    }

    public final void endLongPress() {
        if (this.longPressed) {
            this.longPressed = false;
            if (this.listener != null) {
                this.listener.onGestureEnd(this.view);
            }
        }
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees each event first, so a tap or long press it reports is handled before
        // the end-of-gesture check below.
        boolean result = this.gestureDetector.a.onTouchEvent(event);
        switch (event.getActionMasked()) {
            // Either ACTION_UP or ACTION_CANCEL ends the gesture, and
            // onGestureEnd is called only if a long press started.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endLongPress();
                resetLongPress();
                break;
        }
        return result;
    }
}
