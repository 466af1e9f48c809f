/*
 * ViewAnimator that advances to the next child automatically, taking each delay from the
 * subclass's getNextInterval. Flipping runs only while three flags are all true: started
 * (startFlipping and stopFlipping), windowVisible (window visibility callbacks, and false after
 * detach) and screenOn (screen-off and user-present broadcasts, received while attached).
 * updateFlipState acts only when that combined result differs from flipping, so repeated calls
 * never queue a second runnable. flipRunnable reposts itself after each step with a fresh
 * interval.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

public abstract class DiffIntervalViewFlipper extends ViewAnimator {
    public final static boolean DEBUG = false;
    public final static String TAG = "ViewFlipper";

    public final static int DEFAULT_INTERVAL = 3000;

    /**测量时间间隔抽象**/
    public abstract long getNextInterval();

    public int interval = DEFAULT_INTERVAL;
    public boolean flipping = false;

    /**开始、停止的方法调用**/
    public boolean started = false;

    /**窗口可见性的变化**/
    public boolean windowVisible = false;

    /**用户在场**/
    public boolean screenOn = true;

    public DiffIntervalViewFlipper(Context context) {
        super(context);
    }

    public DiffIntervalViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows only the child at index and hides all others without changing the displayed-child
     * index. The out animation plays only on children that were visible. A leftover in animation
     * is cleared from hidden children so it stops running.
     */
    public void showChild(int index, boolean withAnim) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == index) {
                if (withAnim && getInAnimation() != null) {
                    child.startAnimation(getInAnimation());
                }
                child.setVisibility(View.VISIBLE);
            } else {
                if (withAnim && getOutAnimation() != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(getOutAnimation());
                } else if (child.getAnimation() == getInAnimation()) {
                    child.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始循环切换
     */
    public void startFlipping() {
        started = true;
        updateFlipState(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ViewFlipper.class.getName();
    }

    /**
     * 停止循环切换
     */
    public void stopFlipping() {
        started = false;
        updateFlipState(true);
    }

    public final void refreshFlipState() {
        updateFlipState(true);
    }

    public final void updateFlipState(boolean animation) {
        // For example, started and screen on but window invisible gives false, so a running chain
        // is cancelled.
        boolean shouldFlip = windowVisible && started && screenOn;
        if (shouldFlip != flipping) {
            if (shouldFlip) {
                // Re-shows the current child, animated when requested, before scheduling the first
                // step.
                showChild(getDisplayedChild(), animation);
                postDelayed(flipRunnable, getNextInterval());
            } else {
                removeCallbacks(flipRunnable);
            }
            // Set after the post or removal; flipRunnable reads it to decide whether to continue.
            flipping = shouldFlip;
        }
    }


    public final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // Continues the chain only while flipping, and each step asks getNextInterval again,
            // so delays can differ between steps.
            if (flipping) {
                showNext();
                postDelayed(flipRunnable, getNextInterval());
            }
        }
    };

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off pauses flipping; user-present, which means the device was unlocked,
            // resumes it without animating the current child.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                updateFlipState(true);

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenOn = true;
                updateFlipState(false);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Passing the view's handler delivers the broadcasts on that handler's thread.
        // Registration happens on each attach and is undone on detach.
        getContext().registerReceiver(screenReceiver, filter, null, getHandler());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing windowVisible forces the combined flag false, which removes any pending flip.
        getContext().unregisterReceiver(screenReceiver);
        windowVisible = false;
        updateFlipState(true);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both INVISIBLE and GONE count as not visible and pause flipping.
        windowVisible = (visibility == View.VISIBLE);
        updateFlipState(false);
    }

    public void setFlipInterval(int milliseconds) {
        interval = milliseconds;
    }
}
