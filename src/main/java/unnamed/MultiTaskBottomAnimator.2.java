package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alibaba.android.dingtalkbase.R;

/**
 * Runs the reveal animation for a stack of up to three card views; which parts run depends on
 * front and mid visibility when startAnimation is called.
 */
public class MultiTaskBottomAnimator implements AnimationHost {
    /**
     * Milliseconds per part. With the stagger below, the three-view case starts bottom at 0, mid
     * at 100 and front at 200 ms, and ends at 500 ms.
     */
    public static final int DURATION = 300;
    public static final int STAGGER_DELAY = 100;

    public final View frontView;
    public final View midView;
    public final View bottomView;

    public final int frontBgColor;
    public final int midBgColor;
    public final int bottomBgColor;

    public final int midCorner;
    public final int bottomCorner;

    public final int corner;
    public final int spacing;
    public final int targetMargin;
    public final int midHorizontalMargin;
    public final int bottomHorizontalMargin;

    public GradientDrawable frontDrawable;
    public GradientDrawable midDrawable;
    public GradientDrawable bottomDrawable;
    
    public MultiTaskBottomAnimator(Context context, View frontView, View midView, View bottomView) {
        this.frontView = frontView;
        this.midView = midView;
        this.bottomView = bottomView;

        //getColor
        frontBgColor = context.getResources().getColor(R.color.multi_task_widget_container_front_bg);
        midBgColor = context.getResources().getColor(R.color.multi_task_widget_container_mid_bg);
        bottomBgColor = context.getResources().getColor(R.color.multi_task_widget_container_bottom_bg);

        //getCorner
        midCorner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_mid_corner);
        bottomCorner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_corner);

        corner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_corner);

        spacing = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing);

        // The bottom view's margins animate to this value, so it ends with no horizontal margin.
        targetMargin = 0;
        midHorizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_mid_horizontal_margin);
        bottomHorizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_horizontal_margin);
    }
    @Override
    public void startAnimation() {
        // Combine all animations
        AnimatorSet animatorSet = new AnimatorSet();
        
        // Check current state to build dynamic animation
        boolean frontVisible = frontView.getVisibility() == View.VISIBLE;
        boolean midVisible = midView.getVisibility() == View.VISIBLE;

        // Front visibility wins: if front is visible, the three-view branch runs even when mid is
        // hidden.
        if (frontVisible) {
            // Three views: animate bottom, mid, and front
            animatorSet.playTogether(
                buildBottomAnimation(spacing),
                buildMidBackgroundAnimation(spacing),
                buildFrontAnimation()
            );
        } else if (midVisible) {
            // Two views: animate mid and bottom
            animatorSet.playTogether(
                buildBottomBackgroundAnimation(spacing),
                buildMidAnimation()
            );
        } else {
            // Bottom view only: slide in from below
            animatorSet.playTogether(
                buildFallbackAnimation()
            );
        }
        
        // The builders above have already moved the views to their starting offsets, so bottomView
        // becomes visible already displaced rather than at rest.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomView.setVisibility(View.VISIBLE);
            }
        });
        
        animatorSet.start();
    }
    
    /**
     * Moves the view to the given vertical offset and slides it back to zero
     */
    public final ObjectAnimator createSlideAnimator(View view, float offset) {
        // The offset is truncated toward zero, so -12.7 becomes -12. Setting it now keeps the view
        // displaced during any start delay before the first frame.
        int offsetInt = (int) offset;
        view.setTranslationY(offsetInt);
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offsetInt, 0f);
    }

    public final ValueAnimator createColorAnimator(View itemView, int startColor, int endColor, GradientDrawable gradientDrawable, int corner) {
        ValueAnimator bgColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        bgColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame recolors the same drawable and sets it as the background again;
                // ArgbEvaluator blends each channel, alpha included.
                int currentColor = (int) animation.getAnimatedValue();
                gradientDrawable.setColor(currentColor);
                itemView.setBackground(gradientDrawable);
            }
        });

        return bgColorAnimator;
    }

    public final ValueAnimator createMarginAnimator(View view, float start, float end) {
        ValueAnimator marginAnimator = ValueAnimator.ofFloat(start, end);
        marginAnimator.addUpdateListener(animation -> {
            float margin = (float) animation.getAnimatedValue();
            // The layout params must be MarginLayoutParams or this cast throws on the first frame.
            // Both sides get the same truncated margin, and each frame requests a new layout.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = (int) margin;
            layoutParams.rightMargin = (int) margin;
            view.setLayoutParams(layoutParams);
        });

        return marginAnimator;
    }

    public final AnimatorSet buildBottomAnimation(float offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        bottomDrawable = new GradientDrawable();
        // Radii run in x,y pairs from top-left clockwise, so only the two top corners are rounded.
        bottomDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});

        AnimatorSet whileAnimation = new AnimatorSet();
        // The offset is negative, so the view starts offset pixels above its rest place and
        // settles down to it. Its color goes from the mid shade to the front shade and its margins
        // go from the mid margin to zero.
        whileAnimation.playTogether(
                createSlideAnimator(bottomView, -offset),
                createColorAnimator(bottomView, midBgColor, frontBgColor, bottomDrawable, this.corner),
                createMarginAnimator(bottomView, midHorizontalMargin, targetMargin)
                );

        animatorSet.playTogether(whileAnimation);
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }
    
    /**
     * Build animation for mid layer view
     */
    public final AnimatorSet buildMidAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        
        //Inner animation: slide from bottom
        midView.setTranslationY(bottomView.getHeight());
        // The slide distance is bottomView's height, not midView's; if bottomView hasn't been laid
        // out, the height is 0 and mid doesn't move.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(midView, View.TRANSLATION_Y,
                bottomView.getHeight(), 0f);
        
        animatorSet.playTogether(
                slideAnim
        );
        animatorSet.setDuration(DURATION);
        animatorSet.setStartDelay(STAGGER_DELAY); //time delay
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        
        return animatorSet;
    }
    
    /**
     * Build animation for front layer view
     */
    public final AnimatorSet buildFrontAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        
        // Inner animation: slide from bottom
        frontView.setTranslationY(frontView.getHeight());
        // frontView was moved one own height down just above, so it stays displaced there through
        // its 200 ms delay.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(frontView, View.TRANSLATION_Y,
                frontView.getHeight(), 0f);
        
        animatorSet.playTogether(slideAnim);
        animatorSet.setDuration(DURATION);
        animatorSet.setStartDelay(STAGGER_DELAY * 2); //time delay
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        
        return animatorSet;
    }
    
    /**
     * Build fallback animation when no other views are visible
     */
    public final AnimatorSet buildFallbackAnimation() {
        // A plain slide with no delay and a different easing, used when neither front nor mid is
        // visible.
        AnimatorSet animatorSet = new AnimatorSet();
        
        // Inner animation: slide from bottom
        bottomView.setTranslationY(bottomView.getHeight());
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y,
                bottomView.getHeight(), 0f);
        
        animatorSet.playTogether(
                slideAnim
        );
        animatorSet.setDuration(DURATION);
        animatorSet.setStartDelay(0);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        
        return animatorSet;
    }

    public final AnimatorSet buildBottomBackgroundAnimation(float offset) {
        AnimatorSet bottomAnimatorSet = new AnimatorSet();
        bottomDrawable = new GradientDrawable();
        bottomDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        // The starting color and margins are applied up front, so the view already matches the
        // animators' first values before they run.
        bottomDrawable.setColor(midBgColor);
        bottomView.setBackground(bottomDrawable);

        ViewGroup.LayoutParams layoutParamsTarget = bottomView.getLayoutParams();
        if (layoutParamsTarget instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).leftMargin = midHorizontalMargin;
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).rightMargin = midHorizontalMargin;
        }
        // Called even when the margins weren't changed, in which case it only requests a layout.
        bottomView.setLayoutParams(layoutParamsTarget);

        AnimatorSet whileAnimation = new AnimatorSet();
        whileAnimation.playTogether(
                createSlideAnimator(bottomView, -offset),
                createColorAnimator(bottomView, midBgColor, frontBgColor, bottomDrawable, this.corner),
                createMarginAnimator(bottomView, midHorizontalMargin, targetMargin)
                );
        bottomAnimatorSet.playTogether(whileAnimation);
        bottomAnimatorSet.setDuration(DURATION);
        bottomAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return bottomAnimatorSet;
    }

    public final AnimatorSet buildMidBackgroundAnimation(float offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        midDrawable = new GradientDrawable();
        // Mid starts with the bottom layer's corners, color and margins, then animates to the mid
        // color and margin.
        midDrawable.setCornerRadii(new float[]{bottomCorner, bottomCorner, bottomCorner, bottomCorner, 0, 0, 0, 0});
        midDrawable.setColor(bottomBgColor);
        midView.setBackground(midDrawable);

        ViewGroup.LayoutParams layoutParamsTarget = midView.getLayoutParams();
        if (layoutParamsTarget instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).leftMargin = bottomHorizontalMargin;
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).rightMargin = bottomHorizontalMargin;
        }
        midView.setLayoutParams(layoutParamsTarget);

        AnimatorSet whileAnimation = new AnimatorSet();
        whileAnimation.playTogether(
                createSlideAnimator(midView, -offset),
                createColorAnimator(midView, bottomBgColor, midBgColor, midDrawable, midCorner),
                createMarginAnimator(midView, bottomHorizontalMargin, midHorizontalMargin)
        );
        animatorSet.playTogether(whileAnimation);

        animatorSet.setDuration(DURATION);
        // Starts 100 ms after the bottom part, matching the stagger in buildMidAnimation.
        animatorSet.setStartDelay(STAGGER_DELAY);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }
}
