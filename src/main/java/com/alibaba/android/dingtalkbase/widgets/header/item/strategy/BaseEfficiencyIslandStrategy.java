/*
 * Drives a header island view between a wide and a narrow width with property animations, keeping
 * two shared flags, collapsed and animating, that every entry point checks first. show() records
 * the current width and shrinks the view to collapsedWidth, while scrollToTop() grows it back to
 * the recorded width and ends in resetState(), which clears both flags and runs pause().
 * Horizontal flings and taps reach these two methods through gesture detectors built in
 * bindHeader(), so bindHeader() has to run before the rest. Subclasses supply the hooks called at
 * each animation stage, and stopAnimation() can schedule a delayed return to full width.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item.strategy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;

import unnamed.MainHandler;
import unnamed.BroadcastRegistry;
import unnamed.HomeHeaderController;

public abstract class BaseEfficiencyIslandStrategy implements HomeHeaderController {
    public static final String TAG = "BaseEfficiencyIslandStrategy";
    /**
     * Narrow width in dp; bindHeader() converts it to pixels and stores the result in
     * collapsedWidth.
     */
    public static final int DEFAULT_COLLAPSED_WIDTH_DP = 40;
    public static final int ANIMATION_DURATION_MS = 300;
    /**
     * Minimum horizontal travel, in raw pixels rather than dp, that a fling must cover before
     * handleFlingGesture() acts on it.
     */
    public static final int SWIPE_THRESHOLD = 50;
    public final int stateExpanded = 1;
    public final int stateCollapsed = 0;
    public final int stateUnset = -1;
    /**
     * Set true only once a collapse animation finishes (or through setCollapsed()); every gesture
     * handler reads it to pick a direction.
     */
    public boolean collapsed = false;
    /**
     * Guards show() and scrollToTop() against starting a second animation; it is cleared on end,
     * cancel, error or resetState(), and isShowing() reports it.
     */
    public boolean animating = false;
    // WRAP_CONTENT means no expanded width has been recorded yet
    public int expandedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Delay in ms before the auto-expand task runs; bindHeader() replaces it with the configured
     * value, falling back to 5000.
     */
    public int autoExpandDelay = 5000;
    public int collapsedWidth;
    public Context context;
    public View islandView;
    public ViewGroup parentView;
    /**
     * Only one animator is kept; each collapse or expand replaces the previous one, and cleanup()
     * cancels it if it is still running.
     */
    public ValueAnimator animator;
    public GestureDetector expandGestureDetector;
    public GestureDetector collapseGestureDetector;
    public View.OnTouchListener touchListener;
    /**
     * Created on the first stopAnimation() and then reused, so the same instance that was posted
     * is the one cancelAutoExpand() removes.
     */
    public Runnable autoExpandTask;
    public HomeHeaderViewModel viewModel;

    public abstract void releaseResources();

    public void createExpandGestureDetector() {
        expandGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture at ACTION_DOWN whatever the state, so the
                // fling and tap that follow are delivered.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return handleFlingGesture(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap acts only on a collapsed island, expanding it; on an expanded island it is
                // left unconsumed.
                if (collapsed) {
                    scrollToTop();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the detector and the touch listener that unbind() attaches to parentView; both act
     * only while collapsed.
     */
    public void createCollapseGestureAndTouch() {
        collapseGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN only when collapsed leaves touches on an expanded parent to
                // its own handling.
                return collapsed;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (collapsed) {
                    return handleFlingGesture(e1, e2, velocityX, velocityY);
                }
                return false;
            }
        });

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (collapsed) {
                    return collapseGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        };
    }

    /**
     * Broadcasts the start of a change with the target state in extra_is_collapsed; pause() sends
     * false. It returns silently before bindHeader() has set a context, and a failing send is only
     * traced.
     */
    public void notifyCollapseStartChange(boolean isCollapsed) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE");
            intent.putExtra("extra_is_collapsed", isCollapsed);
            BroadcastRegistry.getInstance(context).sendBroadcast(intent);
            DingtalkBaseTraceUtils.trace(TAG, "notifyCollapseStartChange: " + isCollapsed);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceError(TAG, "[notifyCollapseStartChange] error:",
                    BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Same payload and failure handling as notifyCollapseStartChange(), but under a separate
     * action string.
     */
    public void sendCollapseStateChangedBroadcast(boolean isCollapsed) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED");
            intent.putExtra("extra_is_collapsed", isCollapsed);
            BroadcastRegistry.getInstance(context).sendBroadcast(intent);
            DingtalkBaseTraceUtils.trace(TAG, "sendCollapseStateChangedBroadcast: " + isCollapsed);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceError(TAG, "[sendCollapseStateChangedBroadcast] error:",
                    BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    public void cancelAutoExpand() {
        // A no-op until stopAnimation() has created the task.
        if (autoExpandTask != null) {
            MainHandler.getHandler().removeCallbacks(autoExpandTask);
            DingtalkBaseTraceUtils.trace(TAG, "Cancelled auto expand task");
        }
    }

    @Override
    public void cleanup() {
        // Cancelling fires the listener's onAnimationCancel, so the matching subclass cancel hook
        // runs and animating is cleared.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        cancelAutoExpand();
    }

    public abstract void hide();

    public abstract void onStateReset();

    public abstract void onCollapseStarted();

    public abstract void onCollapseCancelled();

    public abstract void onExpandStarted();

    public abstract void onExpandCancelled();

    public abstract boolean supportsCollapse();

    /**
     * Returns to the expanded baseline; pause() then hides, resets subclass state, detaches the
     * parent touch listener and broadcasts false.
     */
    public void resetState() {
        collapsed = false;
        animating = false;
        pause();
    }

    /**
     * Acts only on mostly horizontal flings longer than SWIPE_THRESHOLD; velocity is ignored.
     * Example: from x=100,y=40 to x=30,y=60 gives deltaX -70 and deltaY 20, so a collapsed island
     * expands, while the same leftward fling on an expanded island returns false.
     */
    public boolean handleFlingGesture(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events there is no start point to measure the distance from.
        if (e1 == null || e2 == null) {
            return false;
        }

        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();

        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > SWIPE_THRESHOLD ) {
            boolean currentCollapsed = collapsed;
            // A rightward swipe collapses an expanded island and a leftward one expands a
            // collapsed island; a swipe toward the state already held falls through to false.
            if (deltaX > 0) {
                if (!currentCollapsed) {
                    show();
                    return true;
                }
            } else {
                if (currentCollapsed) {
                    scrollToTop();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the context and views that every later call uses; the detectors and touch listener
     * are built here, so they are null until this has run.
     */
    @Override
    public void bindHeader(Context context, View islandView, ViewGroup parentView, HomeHeaderViewModel vm) {
        this.context = context;
        this.islandView = islandView;
        this.parentView = parentView;
        this.viewModel = vm;
        this.collapsedWidth = AndTools.dp2px(context, DEFAULT_COLLAPSED_WIDTH_DP);
        this.autoExpandDelay = ConvertVoUtil.toInt(BaseGrayUtil.getEfficiencyIslandAutoExpandDelay(), 5000);

        createExpandGestureDetector();
        createCollapseGestureAndTouch();
    }

    /**
     * Collapses the island, skipping when it is already collapsed, mid-animation, unbound or GONE.
     */
    @Override
    public void show() {
        if (collapsed || islandView == null || islandView.getVisibility() == View.GONE) {
            return;
        }

        if (animating) {
            DingtalkBaseTraceUtils.trace(TAG, "[collapseLayout]: Animation is already running, skip");
            return;
        }

        try {
            // Set before any other work so a reentrant call from a hook or listener hits the guard
            // above.
            animating = true;

            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            onStateReset();

            // Captures the full width just before shrinking so scrollToTop() can return to it; a
            // view that has not been laid out yet records 0.
            expandedWidth = islandView.getWidth();

            ViewGroup.LayoutParams layoutParams = islandView.getLayoutParams();

            // Example: from 320 px down to 40 dp (120 px at density 3), each frame writes the
            // interpolated width into the same LayoutParams object and reapplies it so the view
            // lays out again.
            animator = ValueAnimator.ofInt(islandView.getWidth(), collapsedWidth);
            animator.setDuration(ANIMATION_DURATION_MS);
            animator.setInterpolator(new DecelerateInterpolator(1.5f));

            animator.addUpdateListener(animation -> {
                layoutParams.width = (int) animation.getAnimatedValue();
                islandView.setLayoutParams(layoutParams);
            });

            animator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel as well, and this flag
                // keeps a cancelled collapse from being marked complete.
                private boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animation) {
                    onCollapseStarted();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) {
                        return;
                    }
                    // The flag is set only after the width has actually reached collapsedWidth.
                    collapsed = true;
                    animating = false;
                    resume();
                    DingtalkBaseTraceUtils.trace(TAG, "Layout collapsed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // animating is released but collapsed stays false, leaving the view at
                    // whatever width the cancel interrupted.
                    cancelled = true;
                    animating = false;
                    onCollapseCancelled();
                }
            });

            animator.start();
        } catch (Exception e) {
            // Releases the guard on a setup failure so later calls are not blocked.
            animating = false;
            DingtalkBaseTraceUtils.traceError(TAG, "[collapseLayout] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    @Override
    public void pause() {
        hide();
        onStateReset();
        startAnimation();
        notifyCollapseStartChange(false);
    }

    @Override
    public void setMode(int mode) {
        expandedWidth = mode;
    }

    @Override
    public int getCurrentIndex() {
        return expandedWidth;
    }

    @Override
    public boolean isShowing() {
        return animating;
    }

    @Override
    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        collapsed = isCollapsed;
    }

    @Override
    public void startAnimation() {
        if (parentView != null) {
            try {
                parentView.setOnTouchListener(null);
                DingtalkBaseTraceUtils.trace(TAG, "Removed parent touch listener for expanded state");
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceError(TAG, "[removeParentTouchListener] error:",
                        BaseCoreStringUtils.getStackTraceString(e));
            }
        }
    }

    @Override
    public void stopAnimation() {
        cancelAutoExpand();

        if (!BaseGrayUtil.isEfficiencyIslandAutoExpandEnabled()) {
            return;
        }

        if (this.autoExpandTask == null) {
            this.autoExpandTask = new Runnable() {
                @Override
                public void run() {
                    // The task gives up if the island was expanded by other means in the meantime.
                    if (!collapsed) {
                        return;
                    }
                    // While the view model reports expanded as true, the task reposts itself with
                    // the same delay instead of expanding; a null value counts as false.
                    if (viewModel != null && viewModel.getExpanded() != null && viewModel.getExpanded()) {
                        DingtalkBaseTraceUtils.trace(TAG,
                                "Auto expand delayed due to switch arrow status is true, rescheduling after 5 seconds");
                        MainHandler.getHandler().postDelayed(this, autoExpandDelay);
                    } else {
                        DingtalkBaseTraceUtils.trace(TAG, "Auto expanding layout after 5 seconds");
                        scrollToTop();
                    }
                }
            };
        }

        MainHandler.getHandler().postDelayed(autoExpandTask, autoExpandDelay);
        DingtalkBaseTraceUtils.trace(TAG, "Scheduled auto expand task");
    }

    @Override
    public void unbind() {
        if (parentView != null && touchListener != null) {
            try {
                parentView.setOnTouchListener(touchListener);
                DingtalkBaseTraceUtils.trace(TAG, "Added parent touch listener for collapsed state");
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceError(TAG, "[addParentTouchListener] error:",
                        BaseCoreStringUtils.getStackTraceString(e));
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (!collapsed || islandView == null || islandView.getVisibility() == View.GONE) {
            return;
        }

        if (animating) {
            DingtalkBaseTraceUtils.trace(TAG, "[expandLayout]: Animation is already running, skip");
            return;
        }

        try {
            animating = true;

            // Drops the pending auto-expand, since this expand already does its work.
            cancelAutoExpand();

            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            ViewGroup.LayoutParams layoutParams = islandView.getLayoutParams();

            int currentWidth = islandView.getWidth();
            int targetWidth = expandedWidth;

            // With no recorded width there is nothing to animate toward, so the state resets at
            // once; resetState() also clears the animating flag that was just set.
            if (targetWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                resetState();
                return;
            }

            animator = ValueAnimator.ofInt(currentWidth, targetWidth);
            animator.setDuration(ANIMATION_DURATION_MS);
            // With tension 0.8 the width briefly goes past targetWidth before settling on it.
            animator.setInterpolator(new OvershootInterpolator(0.8f));

            animator.addUpdateListener(animation -> {
                layoutParams.width = (int) animation.getAnimatedValue();
                islandView.setLayoutParams(layoutParams);
            });

            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animation) {
                    onExpandStarted();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // resetState() runs only for an uncancelled expand; a cancel leaves collapsed
                    // true so a later fling, tap or auto-expand can retry.
                    if (cancelled) {
                        return;
                    }
                    resetState();
                    DingtalkBaseTraceUtils.trace(TAG, "Layout expanded");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    animating = false;
                    onExpandCancelled();
                }
            });

            animator.start();
        } catch (Exception e) {
            animating = false;
            DingtalkBaseTraceUtils.traceError(TAG, "[expandLayout] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }
}
