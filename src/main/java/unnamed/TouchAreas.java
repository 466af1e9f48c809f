package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

/**
 * Helpers for expanding a view's touch area and hit-testing touch events.
 *
 * @see #expandTouchArea(View, int, int, int, int)
 */
public class TouchAreas {
    public static final int DEFAULT_EXPAND_DP = 5;

    public static void expandTouchAreaByDefault(View view) {
        if (view == null) {
            return;
        }
        int px = Math.round(DEFAULT_EXPAND_DP * view.getResources().getDisplayMetrics().density);
        expandTouchArea(view, px, px, px, px);
    }

    /**
     * expand touch area for a given view, be careful, expanded areas should be rectangle as system did in {@link View#getHitRect(Rect)}
     *
     * @param view   given to-be-expanded view
     * @param top    top offset in pixels
     * @param bottom bottom offset in pixels
     * @param left   left offset in pixels
     * @param right  right offset in pixels
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        // A null view is a no-op.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // The delegate is installed on the parent. If the parent is not a View, nothing happens.
        if (parent instanceof View) {
            final View parentView = (View) parent;
            // Deferred to the parent's queue, so the hit rect is read on a later pass than the
            // call site.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    // Side effect: the view is always enabled, even if it was disabled before.
                    view.setEnabled(true);
                    view.getHitRect(rect);
                    // Top and left are subtracted and bottom and right added, so positive offsets
                    // grow every side. Example: with all offsets 5, the rect (10,20,50,60) becomes
                    // (5,15,55,65).
                    rect.top -= top;
                    rect.bottom += bottom;
                    rect.left -= left;
                    rect.right += right;

                    // A parent holds only one TouchDelegate, so expanding another child of the
                    // same parent replaces this one.
                    parentView.setTouchDelegate(new TouchDelegate(rect, view));
                }
            });
        }
    }

    /**
     * helper method for implementing custom {@link View#dispatchTouchEvent(MotionEvent)}
     * <p>
     * A sample:
     * <pre>
     * <code>
     *         public boolean dispatchTouchEvent(MotionEvent ev) {
     *             switch (ev.getAction()) {
     *                 case MotionEvent.ACTION_DOWN:
     *                     if (TouchAreas.isEventInView(ev, mPanel) && !TouchAreas.isEventInView(ev, mMarker)) {
     *                         return false;
     *                     }
     *                     break;
     *                 default:
     *                     break;
     *             }
     *             return super.dispatchTouchEvent(ev);
     *         }
     * </code>
     * </pre>
     *
     * @param ev   given event
     * @param view target view
     * @return {@code true} means in area, otherwise {@code false} is returned
     */
    public static boolean isEventInView(MotionEvent ev, View view) {
        // A null event or view always yields false.
        if (view == null || ev == null) {
            return false;
        }
        Rect rect = new Rect();
        // The hit rect is in the parent's coordinates, so ev must be in that same space, as it is
        // in a parent's dispatchTouchEvent.
        view.getHitRect(rect);
        // Coordinates are truncated to int. Rect.contains excludes the right and bottom edges.
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }
}
