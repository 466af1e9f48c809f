/*
 * Draws the view's text with a wide horizontal gradient that slides across once per loop and then
 * rests, giving a repeating shimmer. onSizeChanged rebuilds the gradient for the new width,
 * installs it as the paint shader and starts the animation if the view is attached;
 * onAttachedToWindow starts it when attaching happens after sizing. startShimmer and stopShimmer
 * share the one shimmerAnimator field, and every start cancels the previous animator first.
 * applyShimmerFrame takes the same values as the listener plus the animator, and moves the
 * gradient through the shared shaderMatrix.
 */
package com.obtaren.qwnote.saas.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtaren.qwnote.saas.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.GradientAnimationListener;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesAskTextView extends AppCompatTextView {
    @NonNull
    private final Matrix shaderMatrix = new Matrix();
    @Nullable
    private ValueAnimator shimmerAnimator;
    @Nullable
    private LinearGradient shimmerGradient;
    @Deprecated
    public static final long SHIMMER_DURATION_MS = 2000L;
    @Deprecated
    public static final long SHIMMER_PAUSE_MS = 3000L;
    @NonNull
    private static final Companion Companion = new Companion(null);

    @MethodOnlyMarker
    public MinutesAskTextView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public MinutesAskTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public MinutesAskTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinutesAskTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs and bit 4 swaps in textViewStyle. The one-argument constructor
        // passes 6, giving null attrs, and the two-argument one passes 4, keeping its attrs; both
        // get textViewStyle.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Width and gradient exist only after onSizeChanged ran with a positive width, so a view
        // attached before its first layout is started from onSizeChanged instead.
        if (getWidth() > 0 && shimmerGradient != null) {
            startShimmer(getWidth());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here or it would keep invalidating the
        // detached view.
        stopShimmer();
        super.onDetachedFromWindow();
    }

    private final void startShimmer(int w) {
        stopShimmer();
        LinearGradient gradient = this.shimmerGradient;
        if (gradient == null) {
            return;
        }
        // Same width as the gradient built in onSizeChanged. For w = 600 this is 1100, so the
        // slide runs from about -309.9 to 303.9 px, a travel of about 613.8 px.
        float gradientWidth = w * 11.0F / 6.0F;
        // Shifting left by the 0.28173 stop fraction puts that stop at x = 0; with w = 600 the
        // solid highlight band (stops 0.42792 to 0.57585) then starts at about 161 to 324 px.
        float workingMin = gradientWidth * -0.28173F;
        float targetX = gradientWidth * 0.27623F;
        long shimmerTotal = SHIMMER_DURATION_MS + SHIMMER_PAUSE_MS;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // One animator cycle covers slide plus pause, so applyShimmerFrame can split each cycle by
        // elapsed time.
        animator.setDuration(shimmerTotal);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(
                new GradientAnimationListener(shimmerTotal, workingMin, targetX - workingMin, targetX, this, gradient));
        animator.start();
        shimmerAnimator = animator;
    }

    private final void stopShimmer() {
        ValueAnimator animator = this.shimmerAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.shimmerAnimator = null;
    }

    /**
     * Two phases per loop:
     *   Slide (first SHIMMER_DURATION_MS): translationX = workingMin → targetX
     *   Pause (rest of the loop): translationX = targetX
     *
     * currentPlayTime is the accumulated time since the animation started,
     * so the phases repeat correctly across iterations.
     */
    public static void applyShimmerFrame(long shimmerTotal, float workingMin, float workingTravel, float targetX,
            MinutesAskTextView view, LinearGradient gradient, ValueAnimator animator) {
        // With the 5000 ms loop and w = 600, play time 6000 gives elapsed 1000, halfway through
        // the slide, so translationX ≈ 0.5 * 613.8 - 309.9 ≈ -3.0; play time 7500 gives 2500, past
        // 2000, so the gradient rests at targetX.
        float elapsed = animator.getCurrentPlayTime() % shimmerTotal;
        float translationX = elapsed < SHIMMER_DURATION_MS
                ? elapsed / SHIMMER_DURATION_MS * workingTravel + workingMin
                : targetX;
        view.shaderMatrix.setTranslate(translationX, 0.0F);
        gradient.setLocalMatrix(view.shaderMatrix);
        view.invalidate();
    }

    /**
     * Keep the gradient scale in sync with the view width so that
     * the shimmer width stays proportional.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The running animator's listener holds the old gradient and offsets from the old width,
        // so it is cancelled before they are replaced.
        stopShimmer();
        // With no width the shader and gradient are cleared, so the text draws plain and
        // onAttachedToWindow will not start the shimmer.
        if (w <= 0) {
            getPaint().setShader(null);
            shimmerGradient = null;
            return;
        }
        int baseColor = getContext().getColor(R.color.minutes_home_ask_text_base_color);
        int highlightColor = getContext().getColor(R.color.minutes_home_ask_text_highlight_color);
        // Highlight color with alpha cleared, used to fade in and out of the highlight band
        int transparentHighlight = highlightColor & 0xffffff;
        // Base color at both ends, a solid highlight band in the middle, and the highlight's
        // transparent form on each side of it.
        shimmerGradient = new LinearGradient(0.0F, 0.0F, w * 11.0F / 6.0F, 0.0F,
                new int[]{baseColor, transparentHighlight, highlightColor, highlightColor, transparentHighlight, baseColor},
                new float[]{0.0F, 0.28173F, 0.42792F, 0.57585F, 0.72377F, 1.0F}, Shader.TileMode.CLAMP);
        getPaint().setShader(shimmerGradient);
        if (isAttachedToWindow()) {
            startShimmer(w);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
