/*
 * Draws a soft multi-colour outline around a rounded rectangle and pulses its opacity.
 * onSizeChanged sets inset bounds and a sweep gradient centred in the view, and onDraw strokes
 * that outline four times, from wide, faint and heavily blurred to narrow, bright and lightly
 * blurred, only once a gradient exists. Attaching starts a repeating keyframed alpha animation, or
 * a fixed alpha when system animations are off, and detaching cancels it. One shared Paint is
 * reconfigured for every pass and reset afterwards.
 */
package com.obtaren.qwnote.saas.audiomemo;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nAudioMemoFloatingView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoFloatingView.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoEdgeGlowView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n*L\n1#1,520:1\n1549#2:521\n1620#2,3:522\n37#3,2:525\n*S KotlinDebug\n*F\n+ 1 AudioMemoFloatingView.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoEdgeGlowView\n*L\n401#1:521\n401#1:522,3\n403#1:525,2\n*E\n")
final class AudioMemoEdgeGlowView extends View {

    /**
     * Fractions of one cycle, paired by index with GLOW_ALPHA_VALUES; startGlowAnimation reads
     * both with one index, so the arrays must keep equal lengths.
     */
    @NonNull
    private static final float[] GLOW_KEY_TIMES = {0.0f, 0.08f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.88f, 1.0f};
    /**
     * Starts and ends at 0, so each repeat begins and ends invisible with no jump between cycles.
     */
    @NonNull
    private static final float[] GLOW_ALPHA_VALUES = {0.0f, 0.7f, 0.9f, 0.75f, 0.95f, 0.7f, 0.9f, 0.75f, 0.5f, 0.2f, 0.0f};
    @Deprecated
    public static final long GLOW_START_DELAY_MS = 750;
    @Deprecated
    public static final long GLOW_DURATION_MS = 10000;
    /**
     * Fixed opacity used instead of the animation when system animations are disabled.
     */
    @Deprecated
    public static final float REDUCED_MOTION_ALPHA = 0.7f;
    @NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * Rectangle the strokes follow, inset by 2 dp on each side in onSizeChanged.
     */
    @NonNull
    private final RectF bounds;
    @NonNull
    private final Paint paint;
    /**
     * Built once in the constructor, one per drawing pass, and reused for every draw.
     */
    @NonNull
    private final BlurMaskFilter blur10;
    @NonNull
    private final BlurMaskFilter blur6;
    @NonNull
    private final BlurMaskFilter blur3;
    @NonNull
    private final BlurMaskFilter blur1;
    /**
     * Null until the view has a positive width and height; onDraw draws nothing while it is null.
     */
    @Nullable
    private SweepGradient gradient;
    /**
     * Kept so a restart or a detach can cancel the running animation.
     */
    @Nullable
    private ObjectAnimator glowAnimator;

    public AudioMemoEdgeGlowView(@NonNull Context context) {
        super(context);
        this.bounds = new RectF();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        this.blur10 = new BlurMaskFilter(dpToPx(10), BlurMaskFilter.Blur.NORMAL);
        this.blur6 = new BlurMaskFilter(dpToPx(6), BlurMaskFilter.Blur.NORMAL);
        this.blur3 = new BlurMaskFilter(dpToPx(3), BlurMaskFilter.Blur.NORMAL);
        this.blur1 = new BlurMaskFilter(dpToPx(1), BlurMaskFilter.Blur.NORMAL);
        // Software layer, because BlurMaskFilter is not applied under hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setClickable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    private final int dpToPx(int i) {
        return (int) ((((float) i) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Stroke width, alpha and blur are set on the shared paint per pass; the caller must set the
     * shader first. Corners use a 32 dp radius.
     */
    private final void drawGlow(Canvas canvas, float f, BlurMaskFilter blurMaskFilter, int i) {
        this.paint.setStrokeWidth(f);
        this.paint.setAlpha(i);
        this.paint.setMaskFilter(blurMaskFilter);
        canvas.drawRoundRect(this.bounds, dpToPx(32), dpToPx(32), this.paint);
    }

    private final void startGlowAnimation() {
        // Cancelling any earlier animator first keeps two animators from driving alpha at once.
        ObjectAnimator objectAnimator = this.glowAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (!AudioMemoFloatingViewKt.areSystemAnimationsEnabled(getContext())) {
            setAlpha(REDUCED_MOTION_ALPHA);
            return;
        }
        // Alpha starts at 0 so the view stays hidden through the 750 ms start delay.
        setAlpha(0.0f);
        // One keyframe per key time, paired with the alpha at the same index
        ArrayList<Keyframe> keyframes = new ArrayList<>(GLOW_KEY_TIMES.length);
        for (int index = 0; index < GLOW_KEY_TIMES.length; index++) {
            keyframes.add(Keyframe.ofFloat(GLOW_KEY_TIMES[index], GLOW_ALPHA_VALUES[index]));
        }
        ObjectAnimator objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofKeyframe(View.ALPHA.getName(), keyframes.toArray(new Keyframe[0])));
        objectAnimatorOfPropertyValuesHolder.setDuration(GLOW_DURATION_MS);
        objectAnimatorOfPropertyValuesHolder.setStartDelay(GLOW_START_DELAY_MS);
        // Repeats until detach cancels it.
        objectAnimatorOfPropertyValuesHolder.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing across the cycle, so the pace is set only by the key times.
        objectAnimatorOfPropertyValuesHolder.setInterpolator(new LinearInterpolator());
        objectAnimatorOfPropertyValuesHolder.start();
        this.glowAnimator = objectAnimatorOfPropertyValuesHolder;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startGlowAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        ObjectAnimator objectAnimator = this.glowAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // Cleared so a later attach starts from no animator.
        this.glowAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        SweepGradient sweepGradient = this.gradient;
        if (sweepGradient != null) {
            paint.setShader(sweepGradient);
            // Widths 10, 7, 4 and 2 dp at alpha 70, 95, 130 and 205 of 255 layer a bright core
            // over a wide, faint halo.
            drawGlow(canvas, dpToPx(10), this.blur10, 70);
            drawGlow(canvas, dpToPx(7), this.blur6, 95);
            drawGlow(canvas, dpToPx(4), this.blur3, 130);
            drawGlow(canvas, dpToPx(2), this.blur1, 205);
            // Resetting the shader and blur leaves the shared paint plain between frames.
            this.paint.setShader(null);
            this.paint.setMaskFilter(null);
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Example: at density 3 the inset is 6 px, so a 300 x 120 view gets bounds from (6, 6) to
        // (294, 114).
        float fDpToPx = dpToPx(2);
        this.bounds.set(fDpToPx, fDpToPx, i - fDpToPx, i2 - fDpToPx);
        // The last colour repeats the first so the sweep closes without a seam; null positions
        // spread the six colours evenly.
        this.gradient = (i <= 0 || i2 <= 0) ? null : new SweepGradient(i / 2.0f, i2 / 2.0f, new int[]{Color.rgb(255, 142, 117), Color.rgb(255, 214, 112), Color.rgb(127, 226, 198), Color.rgb(118, 165, 255), Color.rgb(202, 132, 255), Color.rgb(255, 142, 117)}, null);
    }

    /**
     * Getters return the static arrays themselves, so any change through them alters the
     * animation.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final float[] getGLOW_ALPHA_VALUES() {
            return AudioMemoEdgeGlowView.GLOW_ALPHA_VALUES;
        }

        @NonNull
        public final float[] getGLOW_KEY_TIMES() {
            return AudioMemoEdgeGlowView.GLOW_KEY_TIMES;
        }
    }
}
