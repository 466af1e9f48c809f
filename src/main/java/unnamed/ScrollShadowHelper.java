/*
 * Sets a MaterialShapeDrawable value from how much of an anchor view is visible inside a
 * ScrollView. Once attachListener registers the scroll listener, each scroll change runs
 * updateShadow, which finds the anchor's top within the viewport, passes a fraction from 0 to 1 to
 * the drawable's q0 and invalidates the anchor. The setters swap the scroll view or drawable that
 * later updates use.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.google.android.material.shape.MaterialShapeDrawable;

public class ScrollShadowHelper {
    /**
     * Reused on every update as the output arrays for getLocationInWindow.
     */
    public final int[] parentLocation = new int[2];
    public final int[] childLocation = new int[2];

    public View anchorView;
    public MaterialShapeDrawable shapeDrawable;
    public ScrollView scrollView;

    /**
     * Held in one final field so detachListener removes the same instance attachListener added.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateShadow();
                }
            };

    public ScrollShadowHelper(View anchorView, MaterialShapeDrawable shapeDrawable, ScrollView scrollView) {
        this.anchorView = anchorView;
        this.shapeDrawable = shapeDrawable;
        this.scrollView = scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setShapeDrawable(MaterialShapeDrawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    public void attachListener(@NonNull ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(scrollListener);
    }

    public void detachListener(@NonNull ViewTreeObserver observer) {
        observer.removeOnScrollChangedListener(scrollListener);
    }

    public void updateShadow() {
        ViewGroup container = scrollView;
        if (container == null) return;
        // With no child there is nothing to measure, so the failure is reported and the drawable
        // is left unchanged.
        if (container.getChildCount() == 0) {
            Failures.fail("Scroll bar must contain a child to calculate interpolation.");
            return;
        }

        scrollView.getLocationInWindow(parentLocation);
        scrollView.getChildAt(0).getLocationInWindow(childLocation);

        // getTop is relative to the anchor's parent, so adding the child's window offset and
        // subtracting the scroll view's gives the anchor's top inside the viewport when that
        // parent is the scroll view's first child.
        int yLocation = anchorView.getTop() - parentLocation[1] + childLocation[1];
        int anchorHeight = anchorView.getHeight();
        int scrollViewHeight = scrollView.getHeight();
        if (yLocation < 0) {
            // If fully hidden, interpolation is 0.
            // When fully visible, interpolation is 1.
            float finalInterpolation = Math.max(0, Math.min(1, (float) yLocation / anchorHeight + 1));
            // Top edge cut off: height 100 at yLocation -30 gives 1 - 0.3 = 0.7; at -100 or lower
            // it clamps to 0, and a zero height also ends at 0 after the clamp.
            shapeDrawable.q0(finalInterpolation);
            anchorView.invalidate();
        } else if (yLocation + anchorHeight > scrollViewHeight) {
            // If fully hidden, interpolation is 0.
            // When fully visible, interpolation is 1.
            float finalInterpolation = Math.max(0, Math.min(1, 1 - (float) (yLocation + anchorHeight - scrollViewHeight) / anchorHeight));
            // Bottom edge cut off: a 500 viewport and a 100-high anchor at yLocation 450 overflow
            // by 50, giving 1 - 0.5 = 0.5.
            shapeDrawable.q0(finalInterpolation);
            anchorView.invalidate();
        } else if (shapeDrawable.A() != 1) {
            // Fully visible: 1 is set only when A() does not already return 1, so scrolling with
            // the anchor in view causes no invalidation.
            shapeDrawable.q0(1F);
            anchorView.invalidate();
        }
    }
}
