/*
 * Drives a ViewPager2 with synthetic drags. beginFakeDrag starts a drag through the scroll helper
 * and seeds a VelocityTracker with an ACTION_DOWN at the origin. fakeDragBy then scrolls the
 * RecyclerView by whole pixels while feeding ACTION_MOVE events, and endFakeDrag turns the tracked
 * velocity into a fling. fakeDragBy and endFakeDrag return false while scrollHelper.m is false.
 * Fractional offsets carry over between calls through accumulatedOffset and consumedScroll.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.d;
import androidx.annotation.UiThread;

public final class PagerFakeDragger {

    public final ViewPager2 viewPager;
    public final d scrollHelper;
    public final RecyclerView recyclerView;
    public int maximumFlingVelocity;
    public long downTime;
    public VelocityTracker velocityTracker;

    /**
     * Whole pixels already passed to scrollBy in this drag; its difference from accumulatedOffset
     * is the fraction still owed.
     */
    public int consumedScroll;

    public PagerFakeDragger(ViewPager2 vp2, d scrollHelper, RecyclerView rv) {
        viewPager = vp2;
        this.scrollHelper = scrollHelper;
        recyclerView = rv;
    }

    public final void addFakeMovement(long timestamp, int action, float x, float y) {
        // All events share downTime as their down time, so the tracker treats them as one gesture;
        // each event is recycled right after being fed.
        MotionEvent ev = MotionEvent.obtain(downTime, timestamp, action, x, y, 0);
        velocityTracker.addMovement(ev);
        ev.recycle();
    }

    @UiThread
    public boolean beginFakeDrag() {
        if (scrollHelper.g()) {
            return false;
        }

        // Both counters are reset so that rounding in fakeDragBy starts from zero for this drag.
        consumedScroll = 0;
        accumulatedOffset = 0f;
        downTime = SystemClock.uptimeMillis();

        // Must run before addFakeMovement, which dereferences velocityTracker.
        ensureVelocityTracker();

        scrollHelper.k();
        // only dragging animations should be aborted by beginFakeDrag()
        if (!scrollHelper.i()) {
            // non-dragging animation present, abort it
            recyclerView.stopScroll();
        }

        // Origin down event; later moves report accumulatedOffset as their position, so velocity
        // is derived from the offsets alone.
        addFakeMovement(downTime, MotionEvent.ACTION_DOWN, 0, 0);

        return true;
    }

    public final void ensureVelocityTracker() {
        // The maximum fling velocity is read only on first creation, from the pager's context;
        // later drags reuse the tracker after clearing it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            ViewConfiguration stuff = ViewConfiguration.get(viewPager.getContext());
            maximumFlingVelocity = stuff.getScaledMaximumFlingVelocity();
        } else {
            velocityTracker.clear();
        }
    }

    @UiThread
    public boolean endFakeDrag() {
        if (!scrollHelper.m) {
            return false;
        }

        scrollHelper.m();

        // Velocity is computed in pixels per second (units 1000) and capped at
        // maximumFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
        int xVelocity = (int) velocityTracker.getXVelocity();
        int yVelocity = (int) velocityTracker.getYVelocity();
        // RecyclerView.fling returns false for velocities below its minimum, so a slow release
        // falls through to viewPager.v().
        if (!recyclerView.fling(xVelocity, yVelocity)) {
            viewPager.v();
        }

        return true;
    }

    public float accumulatedOffset;

    @UiThread
    public boolean fakeDragBy(float offsetPxFloat) {
        if (!scrollHelper.m) {
            return false;
        }

        // The sign is flipped because a drag offset and a RecyclerView scroll run in opposite
        // directions.
        accumulatedOffset -= offsetPxFloat;

        final PagerFakeDragger self = this;
        // Example: two drags of 0.4 give accumulatedOffset -0.4, then -0.8. The first rounds to 0
        // and scrolls nothing; the second rounds -0.8 - 0 to -1, so consumedScroll becomes -1 and
        // no fraction is lost.
        int offsetPx = Math.round(self.accumulatedOffset - self.consumedScroll);
        self.consumedScroll += offsetPx;

        long time = SystemClock.uptimeMillis();

        // Only the axis matching the pager orientation moves; the other axis gets 0 both in
        // scrollBy and in the fake event.
        boolean isHorizontalPager2 = self.viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        int offXPx = isHorizontalPager2 ? offsetPx : 0;
        int offYPx = isHorizontalPager2 ? 0 : offsetPx;
        // The event position is the full accumulated offset rather than the step, so the tracker
        // sees a continuous path from the origin.
        float x = isHorizontalPager2 ? self.accumulatedOffset : 0;
        float y = isHorizontalPager2 ? 0 : self.accumulatedOffset;

        this.recyclerView.scrollBy(offXPx, offYPx);
        this.addFakeMovement(time, MotionEvent.ACTION_MOVE, x, y);

        return true;
    }

    public boolean isFakeDragging() {
        return scrollHelper.m;
    }
}
