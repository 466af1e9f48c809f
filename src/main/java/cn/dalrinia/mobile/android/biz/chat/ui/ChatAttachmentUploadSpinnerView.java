/*
 * Draws a ring of eight dots in which a bright leading dot moves clockwise once per second while
 * the dots behind it fade, as an upload-in-progress indicator. The infinite ValueAnimator only
 * triggers invalidate; onDraw takes its phase straight from SystemClock, so the frame it shows
 * depends on the clock, not on the animator's value. The animator runs from attach to detach, and
 * setColorRes can recolour the dots at any time.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.dalrinia.mobile.android.R;

import kotlin.ranges.RangesKt;

import androidx.annotation.ColorRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;

public final class ChatAttachmentUploadSpinnerView extends View {
    /**
     * Number of dots on the ring; onDraw places dot i at the fraction i/8 of a full turn.
     */
    @Deprecated
    public static final int segmentCount = 8;
    @Deprecated
    public static final long durationMillis = 1000L;
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * A colour resource id, not a resolved colour; paint holds the resolved value, and setColorRes
     * keeps the two in step.
     */
    public int colorRes;
    @NonNull
    public final Paint paint;
    /**
     * Repeats from 0 to 1 forever; its value is never read, and each update just invalidates so
     * onDraw runs once per animation frame.
     */
    public final ValueAnimator animator;
    /**
     * Side length in dp; onMeasure converts it to pixels.
     */
    public final int size;

    @MethodOnlyMarker
    public ChatAttachmentUploadSpinnerView(@NonNull Context context) {
        // Mask 6 sets bits 2 and 4, so both size (20 dp) and colour take their defaults.
        this(context, 0, 0, 6, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public ChatAttachmentUploadSpinnerView(@NonNull Context context, int size) {
        // Mask 4 defaults only the colour resource.
        this(context, size, 0, 4, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public ChatAttachmentUploadSpinnerView(@NonNull Context context, int size, @ColorRes int colorRes) {
        super(context);
        this.size = size;
        this.colorRes = colorRes;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getColor(colorRes));
        this.paint = paint;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
                ChatAttachmentUploadSpinnerView.this.invalidate();
            }
        });
        this.animator = animator;
        // Purely decorative, so accessibility services skip it.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public ChatAttachmentUploadSpinnerView(Context context, int size, int colorRes, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 replaces size with 20 and bit 4 replaces colorRes with qw_brand_40; the passed
        // values are ignored for any set bit.
        this(context, (i & 2) != 0 ? 20 : size, (i & 4) != 0 ? R.color.qw_brand_40 : colorRes);
    }

    public static void setColorResWithDefaults$default(ChatAttachmentUploadSpinnerView chatAttachmentUploadSpinnerView, int i, int i2, Object obj) {
        // Bit 1 means no colour was given, so the current resource is applied again, which
        // re-resolves it through the context and redraws.
        if ((i2 & 1) != 0) {
            i = chatAttachmentUploadSpinnerView.colorRes;
        }
        chatAttachmentUploadSpinnerView.setColorRes(i);
    }

    public final int dpToPx(int dp) {
        // Truncates rather than rounds: 20 dp at density 2.75 gives 55 px, at 1.5 gives 30 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        this.paint.setColor(getContext().getColor(this.colorRes));
        invalidate();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each update invalidates, so the animator must be cancelled on detach or it would keep
        // redrawing a view no longer on screen.
        this.animator.start();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    @Override // android.view.View
    public void onDraw(@NonNull Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = Math.min(cx, cy) * 0.75f;
        float dotRadius = Math.min(cx, cy) * 0.16f;
        // Example: uptime 12,300 ms gives 300 % 1000 / 1000 = 0.3, meaning the leading position is
        // 0.3 of a turn past the top.
        float phase = SystemClock.uptimeMillis() % 1000L / 1000.0f;
        for (int i = 0; i < segmentCount; i++) {
            float segmentStart = i / (float) segmentCount;
            // How far dot i lags behind the phase, wrapped into [0, 1). With phase 0.3, dot 2
            // (start 0.25) gets 0.05, so alpha is 1 − 0.08 = 0.92 and paint alpha is 234; dot 3
            // (start 0.375) gets 0.925, so it stays at the 0.18 floor.
            float distance = ((phase - segmentStart) + 1.0f) % 1.0f;
            // Dots fade out over the first half of the cycle behind the leading dot
            float alpha = distance < 0.5f ? 1.0f - distance * 1.6f : 0.18f;
            // The clamp keeps the value within 0–1 before it is scaled to the 0–255 paint alpha.
            this.paint.setAlpha((int) (RangesKt.coerceIn(alpha, 0.0f, 1.0f) * 255.0f));
            // Subtracting π/2 puts dot 0 at the top: its cos is 0 and its sin is −1, so its y is
            // cy − radius. Because screen y grows downward, rising angles run clockwise.
            double angle = (6.283185307179586d * segmentStart) - 1.5707963267948966d;
            canvas.drawCircle((((float) Math.cos(angle)) * radius) + cx, (((float) Math.sin(angle)) * radius) + cy, dotRadius, this.paint);
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always requests a square of size dp.
        setMeasuredDimension(dpToPx(this.size), dpToPx(this.size));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
