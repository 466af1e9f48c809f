/*
 * Spinner made of dots on a ring, whose per-dot alphas come from DotAlphas.spinnerAlphas; the ring
 * rotates through one turn every two seconds. onDraw places the dots, rotates the canvas by a
 * clock-derived angle, and asks for another frame only while shouldAnimate holds. That check
 * combines window attachment and visibility, a caller-set permission flag, and the system animator
 * scale. The scale is re-read on construction, on attach and on regaining window focus, and
 * refreshTheme re-reads the dot color.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DotAlphas;
import unnamed.MethodOnlyMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ThemeRefreshable;

/** Rotating dot indicator shown while the conversation directory loads. */
@SourceDebugExtension("SMAP\nConversationDirectoryLoadingView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConversationDirectoryLoadingView.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/ui/ConversationDirectoryLoadingView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,120:1\n1864#2,3:121\n*S KotlinDebug\n*F\n+ 1 ConversationDirectoryLoadingView.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/ui/ConversationDirectoryLoadingView\n*L\n77#1:121,3\n*E\n")
public final class ConversationDirectoryLoadingView extends View implements ThemeRefreshable {
    @NonNull
    public final Paint dotPaint;
    /**
     * Set by setAnimationPermitted; when false the dots are drawn once, unrotated.
     */
    public boolean animationPermitted = true;
    /**
     * Cached system-setting result, refreshed at the points where onAttachedToWindow and
     * onWindowFocusChanged re-read it.
     */
    public boolean animatorsEnabled;

    @NonNull
    public static final Companion Companion = new Companion(0);
    public static final float FULL_ROTATION_DEGREES = 360.0f;

    @MethodOnlyMarker
    public ConversationDirectoryLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint value = new Paint(Paint.ANTI_ALIAS_FLAG);
        value.setColor(context.getColor(R.color.qw_text_primary));
        dotPaint = value;
        animatorsEnabled = areAnimatorsEnabled();
        // Kept out of the accessibility tree.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @MethodOnlyMarker
    public ConversationDirectoryLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public ConversationDirectoryLoadingView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    /** Fills in the defaults for attrs and defStyleAttr selected by the mask bits. */
    public ConversationDirectoryLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /** One full turn every two seconds, driven by the uptime clock. */
    private final float currentRotation() {
        // The angle comes from the clock rather than a stored value, so frames skipped while
        // paused do not shift the phase. For example, uptime 12,500 ms gives 500 / 2000 × 360 = 90
        // degrees.
        return (SystemClock.uptimeMillis() % 2000L) / 2000.0f * 360.0f;
    }

    /** False when the system animator scale is zero; unreadable settings count as enabled. */
    private final boolean areAnimatorsEnabled() {
        try {
            // A missing setting defaults to 1.0, which counts as enabled.
            return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
        } catch (RuntimeException ignored) {
            return true;
        }
    }

    @Override // unnamed.ThemeRefreshable
    public void refreshTheme() {
        dotPaint.setColor(getContext().getColor(R.color.qw_text_primary));
        invalidate();
    }

    private final boolean shouldAnimate() {
        return isAttachedToWindow() && isShown() && getWindowVisibility() == View.VISIBLE
                && animationPermitted && animatorsEnabled;
    }

    @Override
    public void onAttachedToWindow() {
        animatorsEnabled = areAnimatorsEnabled();
        super.onAttachedToWindow();
        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Re-reading on focus gain picks up a setting changed while the window was in the
        // background.
        if (hasWindowFocus) animatorsEnabled = areAnimatorsEnabled();
        super.onWindowFocusChanged(hasWindowFocus);
        invalidate();
    }

    public final void setAnimationPermitted(boolean enabled) {
        animationPermitted = enabled;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scale = metrics.density;
        float dotRadius = 1.5f * scale;
        // The ring fits inside the smaller side, capped at 18 dp, with room left for the dot and a
        // 0.75 dp margin. At density 2 in a 40×40 view, measuredRadius is min(40, 36) / 2 = 18,
        // dotRadius is 3, and radius is 18 − 3 − 1.5 = 13.5.
        float measuredRadius = Math.min(Math.min(getWidth(), getHeight()), 18.0f * scale) / 2.0f;
        float radius = Math.max(0.0f, measuredRadius - dotRadius - 0.75f * scale);
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;

        canvas.save();
        boolean animating = shouldAnimate();
        // The whole canvas is rotated, so every dot keeps its fixed alpha while the pattern turns.
        canvas.rotate(animating ? currentRotation() : 0.0f, centerX, centerY);
        int dotIndex2 = 0;
        for (Object element : DotAlphas.spinnerAlphas) {
            // Guards against the index counter wrapping past Integer.MAX_VALUE.
            if (dotIndex2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            float alpha = ((Number) element).floatValue();
            // Dots sit 45 degrees apart, starting straight up at −90 degrees and going clockwise,
            // since screen y grows downward.
            double radians = Math.toRadians(dotIndex2 * 45.0 - 90.0);
            // Each list value is scaled by 255 and truncated to give the paint alpha.
            dotPaint.setAlpha((int) (alpha * 255.0f));
            canvas.drawCircle(
                    centerX + (float) Math.cos(radians) * radius,
                    centerY + (float) Math.sin(radians) * radius,
                    dotRadius,
                    dotPaint);
            dotIndex2++;
        }
        canvas.restore();
        // Schedules the next frame only while animating; once stopped, drawing resumes only after
        // an invalidate from attach, focus, setAnimationPermitted or refreshTheme.
        if (animating) postInvalidateOnAnimation();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
