/*
 * Drives a predictive-back animation on one view: a back-progress event stores start bounds,
 * optional target bounds and a baseline touch Y, and each later back event scales the view toward
 * 0.9, shifts it toward the swipe edge, and moves it vertically with the finger. When the view is
 * a ClippableRoundedCornerLayout, its corner radius is also blended toward a target. Cancelling
 * animates scale and translation back to identity, shows the hidden clicked view again when that
 * animation ends, and clears the stored state through reset. The resting corner radius is computed
 * once and cached: the largest display corner radius if the view sits at the very top of the
 * screen, otherwise 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class BackAnimationHelper2 extends BackAnimationHelper<View> {
    // Smallest scale, reached at full progress; applyBackProgress lerps scale from 1 down to this
    // value.
    public static final float MIN_SCALE = 0.9F;
    // Upper cap on vertical shift, read from a dimension resource; applyBackProgress clamps its
    // own computed limit to this.
    public final float maxTranslationY;
    // Subtracted from both computed translation limits so the scaled view keeps this distance from
    // the edges; the limits never go below 0.
    public final float minEdgeGap;
    // Cache for getCornerRadius; null means not yet computed, and reset leaves it set.
    @Nullable
    public Integer cornerRadius;
    @Nullable
    public Rect startBounds;
    @Nullable
    public Rect targetBounds;
    // Holds the touch Y recorded when back progress starts, not a fraction; applyBackProgress
    // measures vertical drag from it, and reset sets it to 0.
    public float progress;

    public BackAnimationHelper2(@NonNull View view) {
        super(view);
        Resources res = view.getResources();
        minEdgeGap = (float) res.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        maxTranslationY = (float) res.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    public void cancelBackAnimation(@Nullable View clickedView) {
        // When consumeBackEvent returns null, nothing is animated and the stored state is kept.
        if (consumeBackEvent() == null) {
            return;
        }
        AnimatorSet set = createResetAnimator(clickedView);
        View v = view;
        // The radius is animated with the reset only for clippable layouts, since only they carry
        // a radius to restore.
        if (v instanceof ClippableRoundedCornerLayout) {
            ValueAnimator cornerAnimator = createCornerRadiusAnimator((ClippableRoundedCornerLayout) v);
            set.playTogether(cornerAnimator);
        }
        set.setDuration(cancelDuration);
        set.start();
        // Runs right after start, so bounds and baseline are cleared while the reset animation is
        // still playing; the animators already hold their end values.
        reset();
    }

    @NonNull
    public final ValueAnimator createCornerRadiusAnimator(ClippableRoundedCornerLayout v) {
        // Animates from the current radius back to the cached resting radius, for example 48 down
        // to 0 when the view is not at the screen top.
        ValueAnimator cornerRadiusAnimator = ValueAnimator.ofFloat(v.getCornerRadius(), (float) getCornerRadius());
        cornerRadiusAnimator.addUpdateListener(
                animation -> v.updateCornerRadius((float) animation.getAnimatedValue()));
        return cornerRadiusAnimator;
    }

    @NonNull
    public final AnimatorSet createResetAnimator(@Nullable View clickedView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0F),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0F),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0F),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0F));
        set.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Shows again the clicked view that applyBackEvent hid, once the view has
                        // settled.
                        if (clickedView != null) {
                            clickedView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return set;
    }

    // Unlike cancelBackAnimation, this skips the pending-event check and never animates the corner
    // radius.
    public void cancelWithDuration(long totalDuration, @Nullable View clickedView) {
        AnimatorSet set = createResetAnimator(clickedView);
        set.setDuration(totalDuration);
        set.start();
        reset();
    }

    public int getCornerRadius() {
        if (cornerRadius == null) {
            // Computed on the first call only; if the view moves later, the cached value stays the
            // same.
            cornerRadius = isViewAtScreenTop() ? computeRoundedCornerRadius() : 0;
        }
        return (int) cornerRadius;
    }

    @Nullable
    public Rect getTargetBounds() {
        return targetBounds;
    }

    @Nullable
    public Rect getStartBounds() {
        return startBounds;
    }

    // Takes the largest of the four display corner radii from the root window insets; the result
    // is 0 below API 31 or when getRootWindowInsets returns null.
    public final int computeRoundedCornerRadius() {
        final int maxRoundedCornerRadius;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowInsets rootWindowInsets = view.getRootWindowInsets();
            if (rootWindowInsets != null) {
                int topLeftCornerRadius = getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_TOP_LEFT);
                int topRightCornerRadius = getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_TOP_RIGHT);
                int bottomLeftRadius =
                        getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_BOTTOM_LEFT);
                int bottomRightRadius =
                        getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_BOTTOM_RIGHT);
                maxRoundedCornerRadius =
                        Math.max(
                                topLeftCornerRadius,
                                Math.max(topRightCornerRadius, Math.max(bottomLeftRadius, bottomRightRadius)));
            } else {
                maxRoundedCornerRadius = 0;
            }
        } else {
            maxRoundedCornerRadius = 0;
        }
        return maxRoundedCornerRadius;
    }

    @RequiresApi(31)
    public final int getRoundedCornerRadius(WindowInsets rootWindowInsets, int corner) {
        RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(corner);
        // A corner the insets don't report counts as radius 0.
        return roundedCorner != null ? roundedCorner.getRadius() : 0;
    }

    public final boolean isViewAtScreenTop() {
        int[] outPos = new int[2];
        view.getLocationOnScreen(outPos);
        // Only an exact screen y of 0 counts; a view pushed down by even one pixel gets resting
        // radius 0.
        return outPos[1] == 0;
    }

    public final void reset() {
        progress = 0;
        startBounds = null;
        targetBounds = null;
    }

    @Mode
    public void startBackProgress(float touchY, @Nullable View clickedView) {
        startBounds = ViewBounds.rectFromBounds(view, 0);
        if (clickedView != null) {
            targetBounds = ViewBounds.offsetRectFromBounds(view, clickedView);
        }
        // Stores touch Y as the baseline that applyBackProgress subtracts from the current touch
        // Y.
        this.progress = touchY;
    }

    public void onBackProgressed(@NonNull BackEventCompat backEvent, @Nullable View clickedView) {
        this.backEvent = backEvent;
        startBackProgress(backEvent.touchY, clickedView);
    }

    @Mode
    public void applyBackProgress(float backProgress, boolean isLeftEdge, float touchY, float targetCornerRadius) {
        float progress = interpolateProgress(backProgress);
        float width = view.getWidth();
        float height = view.getHeight();
        // A view that has not been laid out yet (zero width or height) is left untouched.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Example: interpolated progress 0.5 gives scale lerp(1, 0.9, 0.5) = 0.95, used for both
        // axes.
        float scaleX = AnimationUtils.lerp(1, MIN_SCALE, progress);
        float maxTranslationX = Math.max(0, LinearSolver.solveLinear(
                 width,MIN_SCALE, width, 2) - minEdgeGap);
        float translationX = AnimationUtils.lerp(0, maxTranslationX, progress);
        // Left-edge swipes push the view right, right-edge swipes push it left.
        float translationXSign = isLeftEdge ? 1 : -1;
        translationX = translationX * translationXSign;

        float maxTranslationY = Math.max(0,LinearSolver.solveLinear(
                 scaleX,height, height, 2)
                - minEdgeGap);
        maxTranslationY = Math.min(maxTranslationY, this.maxTranslationY);
        // Vertical shift follows the drag from the baseline: height 2000, baseline 500 and touchY
        // 900 give deltaY 400, 20% of height, so translationY is 0.2 of the limit, downward.
        float deltaY = touchY - this.progress;
        float deltaYPercentage = Math.abs(deltaY) / height;
        float translationYSign = Math.signum(deltaY);
        float translationY =
                AnimationUtils.lerp(0, maxTranslationY, deltaYPercentage)
                        * translationYSign;
        view.setScaleX(scaleX);
        view.setScaleY(scaleX);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);

        if (!(view instanceof ClippableRoundedCornerLayout)) {
            return;
        }
        ClippableRoundedCornerLayout clippableView = ((ClippableRoundedCornerLayout) view);
        // Moves the radius from the resting value to targetCornerRadius as interpolated progress
        // goes from 0 to 1.
        float radius =
                AnimationUtils.lerp(getCornerRadius(), targetCornerRadius, progress);
        clippableView.updateCornerRadius(radius);
    }

    public void applyBackEvent(@NonNull BackEventCompat backEvent, @Nullable View clickedView, float targetCornerRadius) {
        // The event is ignored when updateBackEvent returns null.
        if (updateBackEvent(backEvent) == null) {
            return;
        }

        // Hides the clicked view during the gesture; the reset animator's end listener shows it
        // again.
        if (clickedView != null && clickedView.getVisibility() != View.INVISIBLE) {
            clickedView.setVisibility(View.INVISIBLE);
        }
        // swipeEdge 0 is treated as the left edge, which sets the sign of the horizontal shift.
        applyBackProgress(
                backEvent.progress,
                backEvent.swipeEdge == 0,
                backEvent.touchY,
                targetCornerRadius);
    }

}
