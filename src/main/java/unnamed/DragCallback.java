/*
 * Hooks for a dragged view: two map a proposed left or top to an int, and three return nothing.
 */
package unnamed;

import android.view.View;

public interface DragCallback {
    int clampViewPositionHorizontal(View child, int left);
    void onViewCaptured(View capturedChild);
    int clampViewPositionVertical(View child, int top);
    void onViewPositionChanged(View changedView, int left, int top);
    void onLogEvent(int tag, String message);
}
