/*
 * Plays an entrance for two stacked views: the front view slides up from a spacing offset, gains
 * equal side margins and fades its top-rounded background from the front colour to the back
 * colour, while the back view rises into place from one full height below. Colours and sizes are
 * read from resources once, in the constructor. start builds both parts and plays them together.
 * The back view's part begins 100 ms later, so the whole entrance lasts 300 ms.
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

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alibaba.android.dingtalkbase.R;

public class MultiTaskContainerAnimator implements AnimationHost {

    public static final int DURATION = 200;
    public static final int START_DELAY = 100;
    public final View frontView;
    public final View backView;
    public final int frontColor;
    public final int backColor;
    public final int cornerRadius;
    public final int spacing;
    public final int horizontalMargin;
    /**
     * Built on the first colour frame and kept, so a later start recolours the same drawable
     * instead of making a new one.
     */
    public GradientDrawable background;

    public MultiTaskContainerAnimator(Context context, View front, View back) {
        frontView = front;
        backView = back;
        frontColor = context.getResources().getColor(R.color.multi_task_widget_container_front_bg);
        backColor = context.getResources().getColor(R.color.multi_task_widget_container_back_bg);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_corner);
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing);
        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_bottom_horizontal_margin);
    }

    @Override
    public void start() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both builders run before start, and each moves its view to its starting offset at once,
        // so the back view is already below its slot when it is made visible.
        animatorSet.playTogether(createEnterAnimator((float) spacing, (float)horizontalMargin), createSlideAnimator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                backView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

        });
        animatorSet.start();
    }

    /**
     * The outer set's 200 ms duration and interpolator are pushed down to all three inner
     * animators, so they move in step; f is the starting vertical offset and f2 the final side
     * margin.
     */
    private AnimatorSet createEnterAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(createTranslationAnimator(f), createColorAnimator(), createMarginAnimator(f2));
        animatorSet.playTogether(animatorSet2);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    private ValueAnimator createColorAnimator() {
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{frontColor, backColor});
        ofObject.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Rounded top corners only; the drawable is created once and recoloured on each frame.
                if (background == null) {
                    background = new GradientDrawable();
                    GradientDrawable gradientDrawable = background;
                    int radius = cornerRadius;
                    gradientDrawable.setCornerRadii(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, 0.0f, 0.0f, 0.0f, 0.0f});
                }
                background.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                frontView.setBackground(background);
            }
        });
        return ofObject;
    }

    /**
     * Each frame truncates the animated value to whole pixels, e.g. f = 48 at a value of 23.7
     * gives 23 px margins on both sides; the front view's layout params must be MarginLayoutParams
     * or the cast throws.
     */
    private ValueAnimator createMarginAnimator(float f) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, f});
        ofFloat.addUpdateListener((ValueAnimator valueAnimator) -> {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frontView.getLayoutParams();
            int i = (int) floatValue;
            marginLayoutParams.leftMargin = i;
            marginLayoutParams.rightMargin = i;
            // Reassigning the params requests a new layout, so the changed margins take effect.
            frontView.setLayoutParams(marginLayoutParams);
        });
        return ofFloat;
    }

    private ObjectAnimator createTranslationAnimator(float f) {
        // Applied now so the view does not show at 0 before the set begins.
        frontView.setTranslationY(f);
        return ObjectAnimator.ofFloat(frontView, View.TRANSLATION_Y, new float[]{f, 0.0f});
    }

    private AnimatorSet createSlideAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The height is read when this runs, so a view that is not yet laid out (height 0) does
        // not slide.
        backView.setTranslationY((float) backView.getHeight());
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(backView, View.TRANSLATION_Y, new float[]{(float) backView.getHeight(), 0.0f})});
        animatorSet.setDuration(200);
        animatorSet.setStartDelay(100);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }
}
