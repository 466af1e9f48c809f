/*
 * Touch listener that turns a single-finger downward drag on a view into drag and dismiss
 * callbacks, and forwards events to gesture detectors for tap and long press. onTouch records the
 * view and cancels the gesture on multi-touch or when the callback refuses the touch. It remembers
 * the down point and starts a drag once movement passes the slop mostly downward. On up or cancel,
 * a drag either dismisses, when it reaches dismissRatio of the view height, or reports a zero
 * offset. The cancelled, dragging and longPressConsumed flags are reset on every down and up. The
 * block flags gate click and long press.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;

public class TouchGestureHandler implements View.OnTouchListener {

    /**
     * Fraction of the view height that a drag must reach on release to count as a dismiss.
     */
    public static final float DEFAULT_DISMISS_RATIO = 0.1f;
    public float downX;
    public float downY;
    public float dismissRatio;
    public int touchSlop;
    public boolean cancelled;
    public boolean dragging;
    /**
     * Result of performLongClick; while true, a new drag cannot start.
     */
    public boolean longPressConsumed;
    public TouchCallback listener;
    public GestureDetector clickDetector;
    public GestureDetector longPressDetector;
    public View targetView;
    public boolean clickBlocked = false;
    public boolean longPressBlocked = false;
    /**
     * Only chooses which detector receives events when the feature flag is on; the drag itself
     * ignores it.
     */
    public boolean dragBlocked = false;
    /**
     * Reusable ACTION_CANCEL event that is fed to the detectors instead of real events while
     * dragging.
     */
    public MotionEvent cancelEvent;

    public void cancel() {
        // Stays set until the next down event, and blocks drag moves, click and long press.
        this.cancelled = true;
    }

    public interface TouchCallback {

        boolean canHandleTouch();

        void onDismiss();

        void onDrag(float dx, float dy);

    }

    public TouchGestureHandler(Context context, TouchCallback listener) {
        // A null context leaves the callback, dismiss ratio, slop, cancel event and both detectors
        // unset.
        if (context == null) {
            return;
        }
        this.listener = listener;
        this.dismissRatio = DEFAULT_DISMISS_RATIO;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The long-press detector exists only when this flag is on, and onTouch checks the same
        // flag before using it.
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent event) {
                    getImageView();
                }
            });
        }
        // Always created; it handles long press as well as single tap.
        clickDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                getImageView();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returns false so the detector does not report the tap as consumed; the click is
                // performed directly on the view.
                clickIfIdle();
                return false;
            }
        });

    }

    public final void notifyDismiss() {
        final TouchCallback listener = this.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void notifyDrag(float dx, float dy) {
        final TouchCallback listener = this.listener;
        if (listener != null) {
            listener.onDrag(dx, dy);
        }
    }

    public final void clickIfIdle() {
        // A click fires only when the gesture is neither cancelled nor dragging and neither block
        // flag is set, so blocking long press also blocks clicks.
        if (!this.cancelled && !this.dragging && !clickBlocked && !longPressBlocked) {
            final View targetView = this.targetView;
            if (targetView != null && targetView.isClickable()) {
                targetView.performClick();
            }
        }
    }

    /**
     * Performs a long click on the target view under the same conditions as clickIfIdle. It stores
     * whether the long click was consumed, which stops a drag from starting afterwards.
     */
    public final void getImageView() {
        if (!this.cancelled && !this.dragging && !clickBlocked && !longPressBlocked) {
            final View targetView = this.targetView;
            if (targetView != null && targetView.isLongClickable()) {
                longPressConsumed = targetView.performLongClick();
            }
        }
    }

    /**
     * Called on every down and every up or cancel, so no state carries from one gesture into the
     * next.
     */
    public final void reset() {
        this.cancelled = false;
        this.dragging = false;
        this.longPressConsumed = false;
    }

    public void setClickBlocked(boolean clickBlocked) {
        this.clickBlocked = clickBlocked;
    }

    public void setLongPressBlocked(boolean longPressBlocked) {
        this.longPressBlocked = longPressBlocked;
    }

    public void setDragBlocked(boolean dragBlocked) {
        this.dragBlocked = dragBlocked;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the latest view so that the detector callbacks know which view to click.
        this.targetView = v;
        boolean handled = false;
        // Don't interfere with multi-touch
        if (event.getPointerCount() > 1) {
            this.cancelled = true;
            return false;
        }
        final TouchCallback listener = this.listener;
        // A callback that refuses the touch cancels the gesture. With no callback set, touches are
        // still handled.
        if (listener != null && !listener.canHandleTouch()) {
            this.cancelled = true;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are screen-based, so the deltas do not change when the view
                // moves during the drag.
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                reset();
                // Returning true keeps the view's own onTouchEvent from running for this down
                // event.
                handled = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!this.cancelled) {
                    final float rawX = event.getRawX();
                    final float rawY = event.getRawY();
                    final float dx = rawX - this.downX;
                    final float dy = rawY - this.downY;
                    // A drag starts only downward past the slop with dy above the absolute dx, e.g.
                    // slop 24, dy 30 and dx -20 starts one; once started, every move is reported.
                    if (this.dragging || (dy > this.touchSlop && dy > Math.abs(dx) & !this.longPressConsumed)) {
                        notifyDrag(dx, dy);
                        this.dragging = true;
                        handled = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (this.dragging) {
                    // Dismissal uses the vertical distance at release. For example, on a 1000 px
                    // tall view with ratio 0.1, a dy of 100 or more dismisses.
                    final float dy = event.getRawY() - this.downY;
                    final boolean isDismiss = (dy >= v.getHeight() * this.dismissRatio);
                    if (isDismiss) {
                        notifyDismiss();
                    } else {
                        // A drag released short of the threshold reports a zero offset instead of
                        // a dismiss.
                        notifyDrag(0, 0);
                    }
                    handled = true;
                }
                reset();
                break;
            }
        }
        // While dragging, the detectors get a cancel event instead of the real one
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled() && dragBlocked) {
            // Only the long-press detector receives events on this branch, so taps produce no
            // click.
            longPressDetector.onTouchEvent(dragging ? cancelEvent : event);
        } else {
            clickDetector.onTouchEvent(dragging ? cancelEvent : event);
        }

        // True only for a down, a drag move or a drag release; otherwise the view's own touch
        // handling also runs.
        return handled;
    }

}
