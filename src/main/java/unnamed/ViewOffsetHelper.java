package unnamed;

import android.view.View;

import androidx.core.view.b;

/**
 * Keeps a view at a target offset relative to its saved layout position.
 */

public class ViewOffsetHelper {

    public final View view;

    public int initialTop;

    public int initialLeft;

    public int targetTop;

    public int targetLeft;

    public boolean verticalEnabled = true;

    public boolean horizontalEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Moves the view by the gap between the wanted offset and its current offset from the saved
     * position, so repeated calls don't stack.
     */
    public void applyOffsets() {
        b.i1(view, targetTop - (view.getTop() - initialTop));
        // Example: initialLeft 100, getLeft 110 and targetLeft 30 shift the view by 30 - 10 = 20,
        // which leaves its left edge at 130.
        view.offsetLeftAndRight(targetLeft - (view.getLeft() - initialLeft));
    }

    /**
     * Call this after layout and before setting targets; until then both initial values are 0.
     */
    public void saveOffsets() {
        initialTop = view.getTop();
        initialLeft = view.getLeft();
    }

    public int getTargetTop() {
        return targetTop;
    }

    public int getTargetLeft() {
        return targetLeft;
    }

    public int getInitialLeft() {
        return initialLeft;
    }

    public int getInitialTop() {
        return initialTop;
    }

    public void setVerticalEnabled(boolean verticalEnabled) {
        this.verticalEnabled = verticalEnabled;
    }

    public void setHorizontalEnabled(boolean horizontalEnabled) {
        this.horizontalEnabled = horizontalEnabled;
    }

    /**
     * Set target vertical offset.
     *
     * @return True if the offset has changed, false otherwise
     */
    public boolean setTargetTop(int targetTop) {
        // While the axis is disabled, the new target is dropped rather than stored for later.
        if (!verticalEnabled || this.targetTop == targetTop) {
            return false;
        }
        this.targetTop = targetTop;
        applyOffsets();
        return true;
    }

    /**
     * Set the target horizontal offset.
     *
     * @return True if the offset has changed, false otherwise
     */
    public boolean setTargetLeft(int targetLeft) {
        if (!horizontalEnabled || this.targetLeft == targetLeft) {
            return false;
        }
        this.targetLeft = targetLeft;
        applyOffsets();
        return true;
    }

    public boolean isVerticalEnabled() {
        return verticalEnabled;
    }

    public boolean isHorizontalEnabled() {
        return horizontalEnabled;
    }
}
