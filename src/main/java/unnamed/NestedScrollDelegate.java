/*
 * Records which nested-scroll axes are in use, keeping touch and non-touch scrolling in separate
 * fields so that ending one kind leaves the other untouched.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class NestedScrollDelegate {
    /**
     * Axes accepted for touch scrolling; reset to 0 when that scroll stops.
     */
    public int touchAxes;

    public int nonTouchAxes;

    /**
     * The view group argument is not stored.
     */
    public NestedScrollDelegate(@NonNull ViewGroup attached) {}

    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        setNestedScrollAxes(child, target, axes, 0);
    }

    // Type 1 stands for non-touch scrolling; any other type counts as touch.
    public void setNestedScrollAxes(@NonNull View child, @NonNull View target, int axes, int type) {
        if (type == 1) {
            nonTouchAxes = axes;
        } else {
            touchAxes = axes;
        }
    }

    /**
     * Uses type 0, so only the touch axes are cleared.
     */
    public void onStopNestedScroll(@NonNull View target) {
        stopNestedScroll(target, 0);
    }

    public void stopNestedScroll(@NonNull View target, int type) {
        if (type == 1) {
            nonTouchAxes = 0;
        } else {
            touchAxes = 0;
        }
    }

    /**
     * Union of both kinds, e.g. touch axes 2 and non-touch axes 1 give 3.
     */
    public int getScrollAxes() {
        return touchAxes | nonTouchAxes;
    }

    public NestedScrollDelegate() {}
}
