/*
 * Moves a selection indicator under the chosen tab item and scrolls the horizontal RecyclerView so
 * that item is brought toward the list's centre. animateToIndex builds two value animators, one
 * for the indicator's translation and width and one for stepwise scrolling. It runs them together
 * in the shared animatorSet, cancelling any earlier set first. scrollToIndex applies the same kind
 * of targets immediately. Both read item positions from the LinearLayout container and from screen
 * coordinates, so the views must already be laid out. In dark mode with match-tab width, the
 * indicator follows a ToolbarView item's inner view, inset on both sides by
 * indicatorSize.getTop(), and its width is shown through scaleX.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.FloatMath;
import unnamed.AppSessionManager;
import unnamed.ToolbarView;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A tab view whose items scroll horizontally inside a {@link RecyclerView}, with animated
 * indicator transitions.
 */

public abstract class AbstractScrollableTabView extends AbstractTabView {
    public static final String TAG = "AbstractScrollableTabView";
    /**
     * Scrolled by both createScrollAnimator and scrollToIndex; its screen position and width
     * define the centre that items are scrolled toward.
     */
    public RecyclerView recyclerView;
    public FrameLayout indicatorContainer;
    /**
     * Used to animate item switching.
     */
    public AnimatorSet animatorSet;

    public AbstractScrollableTabView(@NonNull Context context) {
        super(context);
    }

    public AbstractScrollableTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractScrollableTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns an animator which moves the indicator and changes its width at the same time.
     */
    public final ValueAnimator createIndicatorAnimator(float startTransX, float endTransX, float startWidth, float endWidth) {
        // Both values share one animator, so the interpolator and duration (animationDuration from
        // the base class, 200 ms by default) apply to position and width alike.
        ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("width", startWidth, endWidth),
                PropertyValuesHolder.ofFloat("transX", startTransX, endTransX));

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(animationDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                float transX = (float) animator.getAnimatedValue("transX");

                float width = (float) animator.getAnimatedValue("width");

                // Every frame goes through updateIndicator, so the animated width only shows when
                // that method's scale condition holds.
                updateIndicator(width, transX);
            }
        });

        return anim;
    }

    /**
     * Updates the indicator position and width.
     *
     * @param indicatorWidth the indicator width in pixels
     * @param transX         the X translation in pixels
     */
    public void updateIndicator(float indicatorWidth, float transX) {
        View indicator = getIndicator();
        indicator.setTranslationX(transX);

        if (AppSessionManager.getInstance().isDarkMode() && getIndicatorWidthType() == INDICATOR_WIDTH_MATCH_TAB) {
            // Width is applied as a scale of the laid-out width rather than by relayout; a 40 px
            // indicator animated to 60 px gets scaleX 1.5.
            indicator.setScaleX(indicatorWidth / indicator.getWidth());
        }
    }

    /**
     * Returns an animator which controls the recyclerView smoothly scrolling.
     */
    public final ValueAnimator createScrollAnimator(float endX) {
        final RecyclerView view = recyclerView;
        PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat("scrollX", 0.0f, endX)};
        // A one-element array lets the anonymous listener keep the previous animated value from
        // one frame to the next.
        final float[] lastX = {0.0f};
        ValueAnimator scrollAnim = ValueAnimator.ofPropertyValuesHolder(holders);

        scrollAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnim.setDuration(animationDuration);
        scrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float thisX = (float) animator.getAnimatedValue("scrollX");
                // RecyclerView scrolls relatively, so only the change since the last frame is
                // applied; adding 0.5 before the int cast rounds positive steps to the nearest
                // pixel.
                view.scrollBy((int) (thisX - lastX[0] + .5f), 0);
                lastX[0] = thisX;
            }
        });
        return scrollAnim;
    }

    /**
     * Starts the indicator animation when user selects the item.
     *
     * @param currentPos    the new selected index
     */
    @Override
    public void animateToIndex(final int currentPos) {
        // Captured once, so this run reports to the listener that was set when it started, even if
        // animatingListener is replaced mid-animation.
        final OnAnimatingListener listener = animatingListener;
        if (animatorSet != null) {
            // Cancelling first keeps an older set from still moving the indicator and the list; it
            // also fires that set's onAnimationCancel.
            animatorSet.cancel();
        }

        // currentPos must be a child index of the container; for any other index getChildAt
        // returns null and the reads below throw.
        View lastView = getContainer().getChildAt(currentPos);

        View indicator = getIndicator();

        // Calculate the translation range.
        float transX = indicator.getTranslationX();
        // Centres the indicator under the item: an item with left 100 and width 80 and an
        // indicator 40 wide give 100 + 40 − 20 = 120.
        float targetTransX = lastView.getLeft() + lastView.getWidth() / 2.0f - indicator.getWidth() / 2.0f;
        // Uses the visible width, because earlier frames may have scaled the indicator.
        float currentWidth = indicator.getScaleX() * indicator.getWidth();
        float targetWidth = lastView.getWidth();
        // The indicator follows the item's inner view, inset on both sides.
        if (AppSessionManager.getInstance().isDarkMode() && getIndicatorWidthType() == INDICATOR_WIDTH_MATCH_TAB &&
                lastView instanceof ToolbarView) {
            View innerView = ((ToolbarView) lastView).getView();
            int innerLeft = innerView.getLeft() + lastView.getLeft();
            targetTransX = indicatorSize.getTop() + innerLeft;
            // The inset applies to both sides: an inner view 60 px wide with an inset of 8 gives a
            // target width of 44.
            targetWidth = innerView.getWidth() - indicatorSize.getTop() * 2;
        }


        // Calculate the indicator and container translation range.
        int[] lastViewLocationOnScreen = new int[2];
        lastView.getLocationOnScreen(lastViewLocationOnScreen);
        int containerLocationOnScreen[] = new int[2];
        recyclerView.getLocationOnScreen(containerLocationOnScreen);
        // The item's left edge relative to the RecyclerView, taken from screen coordinates, so it
        // already reflects the current scroll.
        float curViewLeft = lastViewLocationOnScreen[0] - containerLocationOnScreen[0];
        // This result is the total distance the scroll animator moves the list, starting from 0.
        float targetX = FloatMath.computeOffset(targetWidth, recyclerView.getWidth(), 2.0f, curViewLeft);

        // Construct two animators and add to the animator set.
        ValueAnimator indicatorAnim = createIndicatorAnimator(
                transX, targetTransX, currentWidth, targetWidth
        );
        ValueAnimator scrollAnim = createScrollAnimator(targetX);
        animatorSet = new AnimatorSet();

        // Set the animator set.
        animatorSet.playTogether(indicatorAnim, scrollAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.startAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public LinearLayout getContainer() {
        // The cast requires the container to be a LinearLayout; any other ViewGroup throws
        // ClassCastException here.
        return (LinearLayout) container;
    }

    /**
     * Returns the indicator of this tab view.
     */
    public View getIndicator() {
        return indicator;
    }

    /**
     * Moves the indicator under the item without animation and scrolls the item to the center
     * of the container.
     *
     * @param itemSelectedIndex index of the item to scroll to
     */
    @Override
    public void scrollToIndex(final int itemSelectedIndex) {
        View itemSelected = getContainer().getChildAt(itemSelectedIndex);

        // Same centring rule as animateToIndex, applied at once with no animator.
        float transX = itemSelected.getLeft() + itemSelected.getWidth() / 2.0f - getIndicator().getWidth() / 2.0f;
        float indicatorWidth = itemSelected.getWidth();
        if (AppSessionManager.getInstance().isDarkMode() && getIndicatorWidthType() == INDICATOR_WIDTH_MATCH_TAB &&
                itemSelected instanceof ToolbarView) {
            // The indicator follows the item's inner view, inset on both sides.
            View innerView = ((ToolbarView) itemSelected).getView();
            int innerLeft = innerView.getLeft() + itemSelected.getLeft();
            transX = indicatorSize.getTop() + innerLeft;
            // In this branch the indicator keeps its current laid-out width; the base class's
            // applyLayout sets that width from the inner view before it calls this method.
            indicatorWidth = indicator.getWidth();
        }
        int[] curViewLocationOnScreen = new int[2];
        itemSelected.getLocationOnScreen(curViewLocationOnScreen);
        int containerLocationOnScreen[] = new int[2];
        recyclerView.getLocationOnScreen(containerLocationOnScreen);
        float recyclerViewTransX = containerLocationOnScreen[0] + recyclerView.getWidth() / 2.0f;
        float curViewTransX = curViewLocationOnScreen[0] + indicatorWidth / 2.0f;
        // Positive when the item is right of centre: a list at screen x 0 that is 400 px wide
        // centres at 200, and an item at 300 that is 80 wide gives 340 − 200 = 140.
        float distance = curViewTransX - recyclerViewTransX;
        updateIndicator(indicatorWidth, transX);
        // The scroll is the same rounded distance, applied in one step rather than spread across
        // frames.
        recyclerView.scrollBy((int) (distance + 0.5f), 0);
    }
}
