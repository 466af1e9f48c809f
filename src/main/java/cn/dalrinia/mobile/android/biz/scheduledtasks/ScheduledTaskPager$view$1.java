package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class ScheduledTaskPager$view$1 extends FrameLayout {
    public boolean touchActive;
    public boolean edgeSwipe;

    public ScheduledTaskPager$view$1(Context context, ScheduledTaskPager scheduledTaskPager) {
        super(context);
        this.scheduledTaskPager = scheduledTaskPager;
    }

    /**
     * Only the backward direction is overridden. During a touch, the answer is the edge decision
     * made at touch-down; otherwise it defers to the pager's own list.
     */
    @Override
    public boolean canScrollHorizontally(int i) {
        if (i < 0 && scheduledTaskPager.viewPager.isUserInputEnabled() && (this.touchActive ? this.edgeSwipe : scheduledTaskPager.viewPager.canScrollHorizontally(i))) {
            return true;
        }
        return super.canScrollHorizontally(i);
    }

    public final ScheduledTaskPager scheduledTaskPager;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 is a touch-down. Example: at density 2.0 the threshold is 48px, so a touch at x
        // = 40 sets no edge swipe.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touchActive = true;
            ViewPager2 viewPager = scheduledTaskPager.viewPager;
            // A touch starting at least 24dp from the left edge may swipe back to the previous page.
            this.edgeSwipe = viewPager.isUserInputEnabled() && viewPager.getCurrentItem() > 0 && motionEvent.getX() >= 24.0f * getResources().getDisplayMetrics().density;
        }
        // The flags are reset only after dispatch, so the up or cancel event itself still sees
        // them.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        // Actions 1 and 3 end the touch, whether it is released or cancelled.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.touchActive = false;
            this.edgeSwipe = false;
        }
        return dispatchTouchEvent;
    }
}
