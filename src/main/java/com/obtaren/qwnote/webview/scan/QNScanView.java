/*
 * Draws a horizontal scan line with a blurred glow and transparent ends, and animates it down
 * through a centered square frame. A repeating 0-to-1 animator writes scanProgress and requests a
 * redraw. onDraw turns that progress into a y through QNScanViewKt.scanLineY, or parks the line at
 * a fixed fraction of the height when no progress is set. Callers drive the animation with
 * resumeScanningAnimation and pauseScanningAnimation. Detaching from the window, or having system
 * animations off, cancels the animator and clears the progress.
 */
package com.obtaren.qwnote.webview.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNScanView extends View {
    @Deprecated
    public static final float LINE_FADE_FRACTION = 0.08f;
    @Deprecated
    public static final long SCAN_ANIMATION_DURATION_MS = 1800L;
    @Deprecated
    public static final float SCAN_LINE_BLUR_RADIUS_DP = 5.0f;
    @Deprecated
    public static final float SCAN_LINE_GLOW_WIDTH_DP = 3.0f;
    @Deprecated
    public static final float SCAN_LINE_HORIZONTAL_MARGIN_DP = 16.0f;
    @Deprecated
    public static final float SCAN_LINE_WIDTH_DP = 1.0f;
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final Paint scanLineGlowPaint;
    @NonNull
    private final Paint scanLinePaint;
    /**
     * Resolved once from resources in the constructor and baked into the gradient shader on every
     * size change.
     */
    private final int scanLineColor;
    @Nullable
    private ValueAnimator scanAnimator;
    /**
     * Null until the first animator update and again after a stop; a paused animator keeps its
     * last value, so the line freezes where it was.
     */
    @Nullable
    private Float scanProgress;

    @MethodOnlyMarker
    public QNScanView(@NonNull Context context) {
        // Mask 6 marks both attrs and defStyleAttr as defaulted, so they become null and 0.
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public QNScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 defaults only defStyleAttr and keeps the given attrs.
        this(context, attrs, 0, 4, null);
    }

    public QNScanView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @MethodOnlyMarker
    public QNScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scanLineColor = context.getColor(R.color.qwennote_common_blue1_color);
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The glow is a wider stroke blurred by 5 dp, drawn beneath the 1 dp core line.
        glow.setStrokeWidth(dp(SCAN_LINE_GLOW_WIDTH_DP));
        glow.setStrokeCap(Paint.Cap.ROUND);
        glow.setMaskFilter(new BlurMaskFilter(dp(SCAN_LINE_BLUR_RADIUS_DP), BlurMaskFilter.Blur.NORMAL));
        glow.setStyle(Paint.Style.STROKE);
        this.scanLineGlowPaint = glow;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dp(1.0f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        this.scanLinePaint = linePaint;
        // The blur mask filter needs a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The shader depends on the width, so it is rebuilt here; e.g. w=1080 at density 3 runs from
     * x=48 to 1032, fading in over the first 8% and out over the last 8%. Both paints share the
     * one gradient.
     */
    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float lineMargin = dp(SCAN_LINE_HORIZONTAL_MARGIN_DP);
        float left = lineMargin;
        float right = w - lineMargin;
        LinearGradient gradient = new LinearGradient(left, 0.0f, right, 0.0f, new int[]{0, this.scanLineColor, this.scanLineColor, 0}, new float[]{0.0f, LINE_FADE_FRACTION, 0.92f, 1.0f}, Shader.TileMode.CLAMP);
        this.scanLineGlowPaint.setShader(gradient);
        this.scanLinePaint.setShader(gradient);
    }

    @Override // android.view.View
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same margins as onSizeChanged, so the line spans exactly the gradient's range.
        float margin = dp(SCAN_LINE_HORIZONTAL_MARGIN_DP);
        float left = margin;
        float right = getWidth() - margin;
        // With progress set, y comes from scanLineY; otherwise the line is parked at a fixed
        // fraction of the view height.
        float rawY = this.scanProgress != null ? QNScanViewKt.scanLineY(getWidth(), getHeight(), this.scanProgress.floatValue()) : getHeight() * QNScanViewKt.QN_SCAN_LINE_VERTICAL_FRACTION;
        // The glow is drawn first, so the sharp line is painted on top of it.
        canvas.drawLine(left, rawY, right, rawY, this.scanLineGlowPaint);
        canvas.drawLine(left, rawY, right, rawY, this.scanLinePaint);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // Cancels and drops the animator so it stops requesting redraws for a view that is no
        // longer attached.
        stopScanningAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Creates the animator lazily, resumes it if paused, starts it if never started and leaves a
     * running one alone. With system animations off it stops instead, which leaves the line
     * parked.
     */
    public final void resumeScanningAnimation() {
        if (!areSystemAnimationsEnabled()) {
            stopScanningAnimation();
            return;
        }
        if (this.scanAnimator == null) {
            this.scanAnimator = createScanAnimator();
        }
        ValueAnimator animator = this.scanAnimator;
        if (animator != null) {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public final void pauseScanningAnimation() {
        ValueAnimator animator = this.scanAnimator;
        if (animator != null) {
            // Only a started, unpaused animator is paused; before the first resume this does
            // nothing.
            ValueAnimator running = animator.isStarted() && !animator.isPaused() ? animator : null;
            if (running != null) {
                running.pause();
            }
        }
    }

    /**
     * Dropping the animator means the next resume builds a fresh one that starts at 0; invalidate
     * redraws the line in its parked position.
     */
    private final void stopScanningAnimation() {
        ValueAnimator animator = this.scanAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.scanAnimator = null;
        this.scanProgress = null;
        invalidate();
    }

    private final ValueAnimator createScanAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // One sweep every 1800 ms at constant speed, restarting from the top each cycle.
        animator.setDuration(1800L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                QNScanView.updateScanProgress(QNScanView.this, valueAnimator);
            }
        });
        return animator;
    }

    public static void updateScanProgress(QNScanView view, ValueAnimator animation) {
        // postInvalidateOnAnimation schedules the redraw for the next display frame instead of
        // drawing immediately.
        view.scanProgress = (Float) animation.getAnimatedValue();
        view.postInvalidateOnAnimation();
    }

    private final boolean areSystemAnimationsEnabled() {
        // API 26 and up asks ValueAnimator directly; older versions read the global animator
        // duration scale, where 0 means animations are off and 1 is assumed if the setting is
        // absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
        }
        float duration = Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f);
        return duration != 0.0f;
    }

    private final float dp(float value) {
        // Converts dp to pixels; e.g. 16 dp at density 2.75 is 44 px.
        return getResources().getDisplayMetrics().density * value;
    }

    /* compiled from: QNScanView.kt */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
