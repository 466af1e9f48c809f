package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that hands every touch on to another listener and, when the touch is a single
 * tap, also runs a click action. RichInputDefaultView puts it on its text area: a tap opens the
 * input, a touch and hold goes to the hold-to-talk listener.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    private final Runnable onClick;
    private final View.OnTouchListener touchListener;
    private GestureDetector detector;

    public GestureTouchListener(Runnable onClick, View.OnTouchListener touchListener) {
        this.onClick = onClick;
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Taking the down event keeps the rest of the gesture coming.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (onClick != null) {
                        onClick.run();
                    }
                    return true;
                }
            });
        }
        boolean tapHandled = detector.onTouchEvent(event);
        boolean touchHandled = touchListener != null && touchListener.onTouch(v, event);
        return tapHandled || touchHandled;
    }
}
