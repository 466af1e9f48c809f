/*
 * Lets a horizontal scroll view be pulled past either end during a touch drag by translating its
 * first child. The pull meets rising resistance and is capped at 24 dp, then a 220 ms decelerating
 * animation brings the child back to zero. overScrollBy builds the stretch, and snap-back starts
 * from onTouchEvent on up or cancel, or from overScrollBy once scrolling is back in range. New
 * overflow cancels a running snap-back. stretchOffset and snapAnimator are the shared state.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.Nullable;

/**
 * 一个水平滚动视图，超出滚动范围时平移第一个子视图，提供“超程”拉伸与回弹效果。
 */
public final class ChatAttachmentStretchScrollView extends HorizontalScrollView {
    public static final @NonNull Companion Companion = new Companion(null);

    /** 内容可移动的最大超程量，单位为 dp。 */
    @Deprecated
    public static final float MAX_STRETCH_DP = 24F;

    /** 拉动内容时使用的阻尼因子（0..1）。 */
    @Deprecated
    public static final float DRAG_FACTOR = 0.35F;

    /** 回弹动画的持续时间（毫秒）。 */
    @Deprecated
    public static final long SNAP_BACK_DURATION_MS = 220L;

    /**
     * Current child translation in px, kept within plus or minus the max stretch. It is positive
     * when pulled past the left end and negative past the right end.
     */
    public float stretchOffset;
    /**
     * Running snap-back animator, or null after cancelSnapBack.
     */
    public @Nullable ValueAnimator snapAnimator;

    /** 按位掩码为未传入的参数填入默认值。 */
    public ChatAttachmentStretchScrollView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; the one- and
        // two-argument constructors pass 6 and 4.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @MethodOnlyMarker
    public ChatAttachmentStretchScrollView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public ChatAttachmentStretchScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public ChatAttachmentStretchScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the snap-back so it does not keep translating the child after detach.
        cancelSnapBack();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startSnapBack();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent
    ) {
        // The superclass result is always returned unchanged; stretching only happens for
        // touch-driven scrolls, so flings never stretch.
        boolean consumed = super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
        );
        if (!isTouchEvent) {
            return consumed;
        }

        // Example: scrollX 0, delta -30 and range 500 give attempted -30, clamped 0 and overflow
        // +30. At scrollX 500, delta 20 gives overflow -20.
        int attemptedX = scrollX + deltaX;
        int clampedX = RangesKt.coerceIn(attemptedX, 0, Math.max(0, scrollRangeX));
        float overflow = -(float) (attemptedX - clampedX);

        if (overflow != 0F) {
            cancelSnapBack();
            stretchOffset = computeStretch(stretchOffset, overflow);
            applyTranslation();
        } else if (stretchOffset != 0F) {
            startSnapBack();
        }
        return consumed;
    }

    /**
     * Resistance grows linearly with the current stretch. At density 2 the cap is 48 px: from 0,
     * overflow 30 adds 10.5; from 24, the factor 0.5 adds 5.25. The result is clamped to the cap,
     * and it is 0 if the cap is not positive.
     */
    public float computeStretch(float current, float overflow) {
        float maxStretch = getMaxStretchPx();
        if (maxStretch <= 0F) {
            return 0F;
        }
        float factor = (maxStretch - Math.abs(current)) / maxStretch;
        float clampedFactor = factor < 0F ? 0F : factor;
        float next = current + (overflow * DRAG_FACTOR * clampedFactor);
        return RangesKt.coerceIn(next, -maxStretch, maxStretch);
    }

    private float getMaxStretchPx() {
        return MAX_STRETCH_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Does nothing at zero stretch or while a snap-back is already running, so repeated triggers
     * during one release don't restart it.
     */
    public void startSnapBack() {
        if (stretchOffset == 0F) {
            return;
        }
        ValueAnimator existing = snapAnimator;
        if (existing != null && existing.isRunning()) {
            return;
        }
        cancelSnapBack();
        ValueAnimator animator = ValueAnimator.ofFloat(stretchOffset, 0F);
        animator.setDuration(SNAP_BACK_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame writes back into stretchOffset, so a drag that cancels the animation
        // continues from the partly returned offset.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                stretchOffset = ((Float) value).floatValue();
                applyTranslation();
            }
        });
        animator.start();
        snapAnimator = animator;
    }

    public void cancelSnapBack() {
        ValueAnimator animator = snapAnimator;
        if (animator != null) {
            animator.cancel();
            snapAnimator = null;
        }
    }

    /**
     * Only the first child moves; without a child nothing happens.
     */
    public void applyTranslation() {
        View first = getChildAt(0);
        if (first != null) {
            first.setTranslationX(stretchOffset);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }

}
