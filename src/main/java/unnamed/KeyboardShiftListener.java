/*
 * Shifts a target view up when a soft keyboard would cover an anchor view, and puts it back when
 * the keyboard goes away. The constructor registers for global layout only when all three views
 * are non-null. Otherwise the fields stay null, onGlobalLayout returns at once and unregister does
 * nothing. Each layout pass measures how much of the root lies below the visible frame.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardShiftListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Last hidden height seen. It lets the code act only on the pass where the height crosses 300.
     */
    public int lastKeyboardHeight;
    public View rootView;
    public View anchorView;
    public View targetView;
    
    public KeyboardShiftListener(final View rootView, final View anchorView, final View targetView) {
        this.lastKeyboardHeight = 0;
        if (rootView == null || anchorView == null || targetView == null) {
            return;
        }
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    public void unregister() {
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    
    @Override
    public void onGlobalLayout() {
        if (this.rootView == null || this.anchorView == null || this.targetView == null) {
            return;
        }
        final Rect rect = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(rect);
        final int height = this.rootView.getHeight();
        // Root height minus the visible frame's bottom gives the hidden height.
        final int n = height - rect.bottom;
        // Only heights above 300 count as a keyboard.
        if (n > 300) {
            if (this.lastKeyboardHeight <= 300 && n > this.rootView.getBottom() - this.anchorView.getBottom()) {
                // The translation is the anchor's gap to the root bottom minus the hidden height.
                // For example, a 200 gap and 800 hidden give -600, moving the target up by 600.
                this.targetView.setTranslationY(this.rootView.getBottom() - this.anchorView.getBottom() - n);
            }
            this.lastKeyboardHeight = n;
        }
        // The translation resets once 300 or less is hidden after a keyboard.
        if (n <= 300) {
            if (this.lastKeyboardHeight > 300) {
                this.targetView.setTranslationY(0.0f);
            }
            this.lastKeyboardHeight = n;
        }
    }
}
