/*
 * Shows a looping loading animation from a Lottie asset, driven by a ValueAnimator that also
 * pulses the view's scale. Attach, detach and visibility callbacks all lead to
 * updateProgressAnimation. It starts the animator only while the view is attached, shown and in a
 * visible window; otherwise it stops the animator and resets progress and scale. Each frame goes
 * through applyAnimationFrame, which sets the Lottie progress and a scale from calculateScale.
 * Measuring asks for a fixed default size plus padding.
 */
package com.obtaren.qwnote.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obtaren.qwnote.ui.R;

import kotlin.ranges.RangesKt;

import androidx.annotation.ColorInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;
import unnamed.MathUtils;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * QNCircularProgressView
 * --------------------------------
 * A circular progress indicator implemented as a Lottie view.
 *
 * <p>All layers of the animation are tinted at runtime with the progress color.
 */
@SuppressLint("CustomViewStyleable")
public final class QNCircularProgressView extends LottieAnimationView {
    /**
     * Pixel size from qwennote_circular_progress_default_size; onMeasure requests this size before
     * adding padding.
     */
    private final int defaultSize;
    /**
     * Stays false until the end of the constructor, so visibility callbacks that arrive earlier
     * skip updateProgressAnimation.
     */
    private boolean initialized;

    @NonNull
    private static final Companion Companion = new Companion(null);
    // Scale keyframes, expressed as animation progress fractions.
    @Deprecated
    public static final float FIRST_SCALE_PEAK_FRACTION = 0.22320974F;
    @Deprecated
    public static final float SCALE_VALLEY_FRACTION = 0.47737068F;
    @Deprecated
    public static final float SECOND_SCALE_PEAK_FRACTION = 0.73768795F;
    @Deprecated
    public static final float PEAK_SCALE = 1.05F;
    @Deprecated
    public static final float BASE_SCALE = 1.0F;
    @Deprecated
    public static final long ANIMATION_DURATION_MS = 1800L;
    @Deprecated
    @NonNull
    public static final String ANIMATION_ASSET_NAME = "qwennote_pull_refresh_loading.json";


    @MethodOnlyMarker
    public QNCircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultSize = getResources()
        .getDimensionPixelSize(R.dimen.qwennote_circular_progress_default_size);
        // The theme default is stored first, so setProgressColor below returns early when the
        // attribute gives the same color.
        this.progressColor = context.getColor(R.color.qwennote_common_level1_base_color);

        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.qwennote_CircularProgressView, defStyleAttr, 0);

        setProgressColor(
            array.getColor(
                        R.styleable.qwennote_CircularProgressView_qwennote_progressColor,
                        this.progressColor
                )
        );
        array.recycle();

        setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.setAnimation("qwennote_pull_refresh_loading.json");
        // setProgressColor skips updateAnimationColor when the attribute color equals the default,
        // so without this call that case would get no tint.
        this.updateAnimationColor();

        this.initialized = true;
    }

    @MethodOnlyMarker
    public QNCircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNCircularProgressView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Bit 2 of mask drops attrs and bit 4 forces defStyleAttr to 0. The one-argument constructor
     * passes 6 and the two-argument one passes 4.
     */
    public QNCircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context,
                (mask & 2) != 0 ? null : attrs,
                (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Lottie Animation Properties
    @ColorInt
    private int progressColor;

    /**
     * Non-null only between a start and the next stop; startProgressAnimation checks it so that no
     * second animator is created.
     */
    @Nullable
    private ValueAnimator progressAnimator;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-evaluates whether the animator should run now that the view is attached.
        updateProgressAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopped before super so the infinitely repeating animator does not keep running after
        // detach.
        stopProgressAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact spec, caps the desired size by an at-most spec and uses it
        // unchanged when unspecified. E.g. 48 + 4 + 4 = 56 against at-most 40 gives 40.
        int width = this.defaultSize + this.getPaddingLeft() + this.getPaddingRight();
        int height = this.defaultSize + this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(
                View.resolveSize(width, widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec)
        );
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.initialized) {
            this.updateProgressAnimation();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.initialized) {
            this.updateProgressAnimation();
        }
    }

    /**
     * Maps progress to a scale in four phases: base to peak up to the first keyframe, back to base
     * at the valley, peak again at the second keyframe, and base at 1. A value equal to a keyframe
     * falls in the earlier phase, with a local fraction of 1.
     */
    private final float calculateScale(float progress) {
        if (progress <= FIRST_SCALE_PEAK_FRACTION) {
            float phaseProgress = progress;
            float fromProgress = 0.0F;
            float toProgress = FIRST_SCALE_PEAK_FRACTION;
            float fromScale = BASE_SCALE;
            float toScale = PEAK_SCALE;
            return this.interpolateScale(phaseProgress, fromProgress, toProgress, fromScale, toScale);
        } else if (progress <= SCALE_VALLEY_FRACTION) {
            float phaseProgress = progress;
            float fromProgress = FIRST_SCALE_PEAK_FRACTION;
            float toProgress = SCALE_VALLEY_FRACTION;
            float fromScale = PEAK_SCALE;
            float toScale = BASE_SCALE;
            return this.interpolateScale(phaseProgress, fromProgress, toProgress, fromScale, toScale);
        } else if (progress <= SECOND_SCALE_PEAK_FRACTION) {
            float phaseProgress = progress;
            float fromProgress = SCALE_VALLEY_FRACTION;
            float toProgress = SECOND_SCALE_PEAK_FRACTION;
            float fromScale = BASE_SCALE;
            float toScale = PEAK_SCALE;
            return this.interpolateScale(phaseProgress, fromProgress, toProgress, fromScale, toScale);
        } else {
            float phaseProgress = progress;
            float fromProgress = SECOND_SCALE_PEAK_FRACTION;
            float toProgress = 1.0F;
            float fromScale = PEAK_SCALE;
            float toScale = BASE_SCALE;
            return this.interpolateScale(phaseProgress, fromProgress, toProgress, fromScale, toScale);
        }
    }

    /**
     * Runs for each animator frame. With the linear interpolator, the animated fraction is the
     * share of the current 1800 ms cycle, e.g. 450 ms in gives 0.25.
     */
    public static void applyAnimationFrame(QNCircularProgressView view, ValueAnimator animator) {
        float progress = animator.getAnimatedFraction();
        view.setProgress(progress);
        float scale = view.calculateScale(progress);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Turns progress into a fraction of its phase, clamped to [0, 1], and eases it with
     * SCALE_INTERPOLATOR before handing it to MathUtils.interpolate with the two scales. E.g.
     * progress 0.1116 in the first phase gives 0.1116 / 0.2232 = 0.5, which this symmetric curve
     * keeps at 0.5.
     */
    private final float interpolateScale(float progress, float fromProgress, float toProgress, float fromValue, float ValueFraction) {
        float range = toProgress - fromProgress;
        float fraction = RangesKt.coerceIn((progress - fromProgress) / range, 0.0F, 1.0F);

        return MathUtils.interpolate(ValueFraction, fromValue, SCALE_INTERPOLATOR.getInterpolation(fraction), fromValue);
    }

    private final void startProgressAnimation() {
        if (this.progressAnimator != null) {
            return;
        }
        // Runs from 0 to 1 and repeats without end; each repeat restarts at 0, within the range
        // Lottie progress accepts.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Must stay equal to ANIMATION_DURATION_MS.
        animator.setDuration(1800L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(
            animation -> applyAnimationFrame(this, animation)
        );
        animator.start();

        this.progressAnimator = animator;
    }

    private final void stopProgressAnimation() {
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.progressAnimator = null;
        // Leaves the idle view at the first animation frame and its natural size.
        this.setProgress(0.0F);
        this.setScaleX(BASE_SCALE);
        this.setScaleY(BASE_SCALE);
    }

    private final void updateAnimationColor() {
        this.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR,
                new LottieValueCallback(Integer.valueOf(this.progressColor))
        );
        // Invalidated so the new color shows without waiting for the next animation frame.
        this.invalidate();
    }

    private final void updateProgressAnimation() {
        int windowVisibility = this.getWindowVisibility();
        // isShown also requires every ancestor to be visible, and the window check covers a hidden
        // window; any failing check stops the animator.
        if (!this.isAttachedToWindow() || !this.isShown() || windowVisibility != View.VISIBLE) {
            this.stopProgressAnimation();
        } else {
            this.startProgressAnimation();
        }
    }

    public final int getProgressColor() {
        return this.progressColor;
    }

    public final void setProgressColor(int progressColor) {
        // An unchanged color returns early, so repeated calls add no new value callback.
        if (this.progressColor == progressColor) {
            return;
        }
        this.progressColor = progressColor;
        this.updateAnimationColor();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final PathInterpolator getSCALE_INTERPOLATOR() {
            return QNCircularProgressView.SCALE_INTERPOLATOR;
        }

        private Companion() {
        }
    }

    @NonNull
    private static final PathInterpolator SCALE_INTERPOLATOR = new PathInterpolator(0.5F, 0.0F, 0.5F, 1.0F);
}
