/*
 * Animates a stack of up to three card views (front, mid, bottom) into place. Each view can get a
 * vertical slide, a background color fade on a top-rounded GradientDrawable, and a symmetric
 * horizontal margin change. Colors, radii, spacing and margins are read from resources once in the
 * constructor. The builder methods store fresh drawables in bottomDrawable and midDrawable and
 * apply start translations, and sometimes start backgrounds and margins, as soon as they are
 * called, before the returned set runs. start() plays one fixed sequence, while startAnimation()
 * chooses its parts from front and mid visibility.
 */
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

public class MultiTaskBottomAnimator implements AnimationHost {

    /**
     * Length in ms of each part; ANIMATION_DELAY is the stagger between staggered parts.
     */
    public static final int ANIMATION_DURATION = 300;
    public static final int ANIMATION_DELAY = 100;

    public final View frontView;
    public final View midView;
    public final View bottomView;

    /**
     * Card background colors; each fade moves a view from one of these to another, e.g. the mid
     * view in start() goes from frontColor to midColor.
     */
    public final int frontColor;
    public final int midColor;
    public final int bottomColor;

    public GradientDrawable bottomDrawable;
    public GradientDrawable midDrawable;

    /**
     * Top-corner radii in pixels for the mid and bottom drawables; the lower four radii are always
     * 0.
     */
    public final int midCorner;
    public final int bottomCorner;

    /**
     * The margin the mid view is reset to before createMidAnimator animates it outward; it is
     * fixed at 0.
     */
    public final int initialMargin;

    /**
     * Vertical offset in pixels. start() uses it as a positive start translation, so views rise
     * into place; startAnimation() negates it, so views drop into place.
     */
    public final int spacing;

    /**
     * startAnimation's corner of the bottom layer, and the margin its bottom layer animates to,
     * so it ends with no horizontal margin.
     */
    public final int corner;
    public final int targetMargin;

    /**
     * createMarginAnimator casts each view's LayoutParams to MarginLayoutParams on every frame, so
     * all three views need margin-capable params before any animation runs.
     */
    public MultiTaskBottomAnimator(Context context, View frontView, View midView, View bottomView) {
        this.frontView = frontView;
        this.midView = midView;
        this.bottomView = bottomView;
        frontColor = context.getResources().getColor(R.color.multi_task_widget_container_front_bg);
        midColor = context.getResources().getColor(R.color.multi_task_widget_container_mid_bg);
        bottomColor = context.getResources().getColor(R.color.multi_task_widget_container_bottom_bg);
        midCorner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_mid_corner);
        bottomCorner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_corner);
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing);
        midHorizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_mid_horizontal_margin);
        bottomHorizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_horizontal_margin);
        initialMargin = 0;
        corner = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_corner);
        targetMargin = 0;
    }

    /**
     * The horizontal margins a card has in the mid and bottom positions; the margin animators move
     * between these and 0.
     */
    public final int midHorizontalMargin;
    public final int bottomHorizontalMargin;

    public static View getBottomView(MultiTaskBottomAnimator animator) {
        return animator.bottomView;
    }

    /**
     * Interpolates from `from` to `to` with ArgbEvaluator. Each frame sets the color on the given
     * drawable and reassigns it as the view's background, so the corners are whatever radii the
     * caller set on that drawable.
     */
    private ValueAnimator createColorAnimator(View castedView, int from, int to, GradientDrawable drawable, int radius) {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                drawable.setColor(color);
                // 设置背景
                castedView.setBackground(drawable);
            }
        });
        return colorAnim;
    }

    /**
     * The first float is the start value and the second the end value, and each frame applies the
     * truncated value to both left and right margins. For example, animating from 0 to 24 sets
     * both margins to 12 halfway through, narrowing or widening the view evenly.
     */
    private ValueAnimator createMarginAnimator(View castedView, float leftMargin, float rightMargin) {
        ValueAnimator marginAnim = ValueAnimator.ofFloat(leftMargin, rightMargin);
        marginAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) castedView.getLayoutParams();
            int intValue = (int) value;
            lp.leftMargin = intValue;
            lp.rightMargin = intValue;
            castedView.setLayoutParams(lp);
        });
        return marginAnim;
    }

    /**
     * The front view rises from startYOffset to 0, its background fades from midColor to
     * bottomColor with bottomCorner radii, and its margins go from midHorizontalMargin to
     * bottomHorizontalMargin. No start background is set here, so the view keeps its old one until
     * the first frame.
     */
    private AnimatorSet createFrontAnimator(float startYOffset, float margin) {
        AnimatorSet set = new AnimatorSet();
        bottomDrawable = new GradientDrawable();
        bottomDrawable.setCornerRadii(new float[]{bottomCorner, bottomCorner, bottomCorner, bottomCorner,
            0, 0, 0, 0});
        AnimatorSet subSet = new AnimatorSet();
        subSet.playTogether(
            createTranslationAnimator(frontView, startYOffset),
            createColorAnimator(frontView, midColor, bottomColor, bottomDrawable, bottomCorner),
            createMarginAnimator(frontView, midHorizontalMargin, bottomHorizontalMargin)
        );
        set.playTogether(subSet);
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        return set;
    }

    /**
     * The start state (frontColor background, initialMargin margins) is applied immediately. The
     * mid view therefore already shows it, together with its start translation, during the 100 ms
     * delay before it moves. It then rises, fades to midColor and widens its margins to
     * midHorizontalMargin. setLayoutParams makes the reset margins take effect in layout.
     */
    public final AnimatorSet createMidAnimator(float startYOffset, float margin) {
        AnimatorSet set = new AnimatorSet();
        midDrawable = new GradientDrawable();
        midDrawable.setCornerRadii(new float[]{midCorner, midCorner, midCorner, midCorner,
            0, 0, 0, 0});
        midDrawable.setColor(frontColor);
        midView.setBackground(midDrawable);
        ViewGroup.LayoutParams lp = midView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = initialMargin;
            mlp.rightMargin = initialMargin;
        }
        midView.setLayoutParams(lp);

        AnimatorSet subSet = new AnimatorSet();
        subSet.playTogether(
            createTranslationAnimator(midView, startYOffset),
            createColorAnimator(midView, frontColor, midColor, midDrawable, midCorner),
            createMarginAnimator(midView, initialMargin, midHorizontalMargin)
        );
        set.playTogether(subSet);
        set.setDuration(ANIMATION_DURATION);
        set.setStartDelay(ANIMATION_DELAY);
        set.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        return set;
    }

    /**
     * The bottom view is pushed down by its own height at once, then slides back to 0 after a 200
     * ms delay, ending at 500 ms. If the view has not been laid out, getHeight() is 0 and the
     * slide has no distance.
     */
    private AnimatorSet createBottomSlideAnimator() {
        // 底部图层从屏幕下方滑入
        AnimatorSet set = new AnimatorSet();
        bottomView.setTranslationY(bottomView.getHeight());
        ObjectAnimator bottomSlideAnim = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, bottomView.getHeight(), 0f);
        set.playTogether(bottomSlideAnim);
        set.setDuration(ANIMATION_DURATION);
        set.setStartDelay(ANIMATION_DURATION - 100);
        set.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        return set;
    }


    /**
     * The start offset is applied immediately, truncated to an int (e.g. 12.7 becomes 12), so the
     * view already sits at its start position during any start delay. The animator then runs back
     * to 0.
     */
    private ObjectAnimator createTranslationAnimator(View view, float yOffset) {
        view.setTranslationY((int) yOffset);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
            (int) yOffset,
            0f);
        return anim;
    }

    @Override
    public void start() {
        AnimatorSet set = new AnimatorSet();
        // The outer set sets no duration or interpolator, so each nested set keeps its own. The
        // front part runs 0 to 300 ms, mid 100 to 400 ms and the bottom slide 200 to 500 ms. The
        // builders run in argument order, so their immediate side effects happen front first.
        set.playTogether(
            createFrontAnimator(spacing, bottomHorizontalMargin),
            createMidAnimator(spacing, midHorizontalMargin),
            createBottomSlideAnimator()
        );
        // Visibility flips when the whole set starts, not when the delayed bottom slide starts.
        // Because the bottom view is already shifted down by its height, it appears below its
        // final place.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomView.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    /**
     * The reveal for a stack of up to three cards; which parts run depends on front and mid
     * visibility when it is called. With the stagger, the three-view case starts bottom at 0, mid
     * at 100 and front at 200 ms, and ends at 500 ms.
     */
    public void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        boolean frontVisible = frontView.getVisibility() == View.VISIBLE;
        boolean midVisible = midView.getVisibility() == View.VISIBLE;

        // Front visibility decides first; midVisible matters only when the front view is hidden.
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

        // In the fallback branch, the bottom view becomes visible already shifted down by its
        // height, so it is shown sliding in rather than jumping.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomView.setVisibility(View.VISIBLE);
            }
        });

        animatorSet.start();
    }

    /**
     * Moves the bottom view from offset above (e.g. -16) down to 0, fades it from midColor to
     * frontColor with `corner` radii, and shrinks its margins from midHorizontalMargin to
     * targetMargin. Unlike buildBottomBackgroundAnimation, this applies no start background or
     * margins, so the view keeps its current ones until the first frame.
     */
    public final AnimatorSet buildBottomAnimation(float offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        bottomDrawable = new GradientDrawable();
        bottomDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});

        AnimatorSet whileAnimation = new AnimatorSet();
        whileAnimation.playTogether(
                createTranslationAnimator(bottomView, -offset),
                createColorAnimator(bottomView, midColor, frontColor, bottomDrawable, this.corner),
                createMarginAnimator(bottomView, midHorizontalMargin, targetMargin)
                );

        animatorSet.playTogether(whileAnimation);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }

    /**
     * Build animation for mid layer view
     */
    public final AnimatorSet buildMidAnimation() {
        // The start offset is the bottom view's height, not the mid view's own. It is set at build
        // time, so the mid view waits off position through the 100 ms delay.
        AnimatorSet animatorSet = new AnimatorSet();

        //Inner animation: slide from bottom
        midView.setTranslationY(bottomView.getHeight());
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(midView, View.TRANSLATION_Y,
                bottomView.getHeight(), 0f);

        animatorSet.playTogether(
                slideAnim
        );
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setStartDelay(ANIMATION_DELAY); //time delay
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }

    /**
     * Build animation for front layer view
     */
    public final AnimatorSet buildFrontAnimation() {
        // The front view drops out of sight by its own height and rises back after a 200 ms delay,
        // which makes it the last of the three parts.
        AnimatorSet animatorSet = new AnimatorSet();

        // Inner animation: slide from bottom
        frontView.setTranslationY(frontView.getHeight());
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(frontView, View.TRANSLATION_Y,
                frontView.getHeight(), 0f);

        animatorSet.playTogether(slideAnim);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setStartDelay(ANIMATION_DELAY * 2); //time delay
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }

    /**
     * Build fallback animation when no other views are visible
     */
    public final AnimatorSet buildFallbackAnimation() {
        // Runs with no delay and, unlike the other parts, with AccelerateDecelerateInterpolator.
        AnimatorSet animatorSet = new AnimatorSet();

        // Inner animation: slide from bottom
        bottomView.setTranslationY(bottomView.getHeight());
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y,
                bottomView.getHeight(), 0f);

        animatorSet.playTogether(
                slideAnim
        );
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setStartDelay(0);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        return animatorSet;
    }

    /**
     * This is the two-view bottom part. It first gives the bottom view its start look (a midColor
     * background with `corner` radii and midHorizontalMargin margins) so nothing jumps on the
     * first frame. It then runs the same drop, fade to frontColor and margin shrink as
     * buildBottomAnimation. The setColor below is replaced on every frame, because the fade writes
     * to the same drawable.
     */
    public final AnimatorSet buildBottomBackgroundAnimation(float offset) {
        AnimatorSet bottomAnimatorSet = new AnimatorSet();
        bottomDrawable = new GradientDrawable();
        bottomDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        bottomDrawable.setColor(midColor);
        bottomView.setBackground(bottomDrawable);

        ViewGroup.LayoutParams layoutParamsTarget = bottomView.getLayoutParams();
        if (layoutParamsTarget instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).leftMargin = midHorizontalMargin;
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).rightMargin = midHorizontalMargin;
        }
        bottomView.setLayoutParams(layoutParamsTarget);

        AnimatorSet whileAnimation = new AnimatorSet();
        whileAnimation.playTogether(
                createTranslationAnimator(bottomView, -offset),
                createColorAnimator(bottomView, midColor, frontColor, bottomDrawable, this.corner),
                createMarginAnimator(bottomView, midHorizontalMargin, targetMargin)
                );
        bottomAnimatorSet.playTogether(whileAnimation);
        bottomAnimatorSet.setDuration(ANIMATION_DURATION);
        bottomAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return bottomAnimatorSet;
    }

    /**
     * This is the three-view mid part. The mid view first takes the bottom look (bottomColor,
     * bottomCorner radii, bottomHorizontalMargin), then drops from -offset to 0 after 100 ms while
     * fading to midColor and widening its margins to midHorizontalMargin. Its corners stay at the
     * bottomCorner radii set here.
     */
    public final AnimatorSet buildMidBackgroundAnimation(float offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        midDrawable = new GradientDrawable();
        midDrawable.setCornerRadii(new float[]{bottomCorner, bottomCorner, bottomCorner, bottomCorner, 0, 0, 0, 0});
        midDrawable.setColor(bottomColor);
        midView.setBackground(midDrawable);

        ViewGroup.LayoutParams layoutParamsTarget = midView.getLayoutParams();
        if (layoutParamsTarget instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).leftMargin = bottomHorizontalMargin;
            ((ViewGroup.MarginLayoutParams) layoutParamsTarget).rightMargin = bottomHorizontalMargin;
        }
        midView.setLayoutParams(layoutParamsTarget);

        AnimatorSet whileAnimation = new AnimatorSet();
        whileAnimation.playTogether(
                createTranslationAnimator(midView, -offset),
                createColorAnimator(midView, bottomColor, midColor, midDrawable, midCorner),
                createMarginAnimator(midView, bottomHorizontalMargin, midHorizontalMargin)
        );
        animatorSet.playTogether(whileAnimation);

        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setStartDelay(ANIMATION_DELAY);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return animatorSet;
    }
}
