/*
 * Draws a spinner of twelve rounded strokes arranged in a circle, each more opaque than the one
 * before. A ValueAnimator loops an integer frame from 0 to 11 every second. Each update stores the
 * frame and invalidates, and onDraw rotates the whole ring by frame times 30 degrees. The animator
 * starts when the view is attached, or becomes visible while attached. It is torn down on detach
 * or when the view is hidden. Size and color come from styled attributes or from the
 * size-and-color constructor, and the view always measures as size by size.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.dingtalkui.R;

import android.annotation.NonNull;

public class DtLoadingView extends View {
    public static final int DOT_COUNT = 12;
    /**
     * 30 degrees between neighbouring strokes.
     */
    public static final int ANGLE_STEP = 360 / DOT_COUNT;
    public static final int DURATION_MS = 1000;

    public int color;// 颜色
    public Paint paint;
    public int size;//尺寸
    public int frame = 0;// 当前走到的帧数
    public ValueAnimator animator;

    public DtLoadingView(Context context) {
        this(context, null);
    }

    public DtLoadingView(Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.DtLoadingStyle);
    }

    public DtLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DtLoadingView,
                defStyleAttr, 0);
        // Falls back to the ui_common_loading_view_size dimension when the attribute is absent.
        // The color defaults to opaque white.
        this.size = a.getDimensionPixelSize(R.styleable.DtLoadingView_dt_loading_view_size, (int) getResources().getDimension(R.dimen.ui_common_loading_view_size));
        this.color = a.getInt(R.styleable.DtLoadingView_android_color, 0xffffffff);
        a.recycle();

        initPaint();
    }

    public DtLoadingView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }

    /**
     * Leaves the canvas rotated and translated, so the caller must save and restore around this
     * call. For size 48, the stroke width r is 4 and the stroke length l is 8. Each stroke starts
     * 22 pixels out from the center and runs 8 pixels toward it.
     */
    public final void drawDots(Canvas canvas, int offsetAngle) {
        // 点尺寸
        int r = size / (DOT_COUNT);
        // 线尺寸
        int l = size / 6;
        paint.setStrokeWidth(r);
        canvas.rotate(offsetAngle, size / 2, size / 2);
        // 把坐标原点移到中心(配合每个点设置后的平移动画，剧中轴线 y=0）
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < DOT_COUNT; i++) {
            // 每次多转30度
            canvas.rotate(ANGLE_STEP);
            // 设置透明度，逐个递增
            paint.setAlpha((int) (255 * ((float) i + 1) / ((float) DOT_COUNT)));
            // 同心，开始移到y=0，结束的时候 -size / 2
            canvas.translate(0, -size / 2 + r / 2);
            canvas.drawLine(0, 0, 0, l, paint);
            // Moves back to the center so the next rotation pivots there.
            canvas.translate(0, size / 2 - r / 2);
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        if (animator == null) {
            // Yields the integer values 0 through 11 over 1000 ms, restarting forever with linear
            // timing.
            animator = ValueAnimator.ofInt(0, DOT_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(DURATION_MS);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            frame = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    public void stopAnimation() {
        if (animator != null) {
            // With the listeners gone, frame keeps its last value. Nulling the field makes the
            // next start build a new animator.
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Isolates the transforms that drawDots leaves behind; restoring to sc undoes them for the
        // rest of the frame.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // 每一帧转过 30 度，12 帧一个循环
        drawDots(canvas, frame * ANGLE_STEP);
        canvas.restoreToCount(sc);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints entirely.
        setMeasuredDimension(size, size);
    }

    /**
     * 使用时基本不需要调用，除非特殊处理
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A null window token means the view is not attached, so the animation only starts while
        // attached.
        if (visibility == View.VISIBLE && getWindowToken() != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * Only a new layout is requested. The stroke sizes are recomputed from size at the next draw.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }
}
