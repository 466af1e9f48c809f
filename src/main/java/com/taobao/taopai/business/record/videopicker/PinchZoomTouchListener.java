/*
 * Turns two-finger touch moves into zoom ratios. A pointer-down with at least two pointers stores
 * the distance between the first two pointers. Each later move compares the new distance with the
 * stored one, and a change of more than the threshold reports new/old to the callback and becomes
 * the new baseline. The isScaling flag links these steps; it is cleared on cancel, on pointer-up,
 * or on a move with fewer than two pointers. Events are never consumed.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.taopai.business.ut.SystemModuleTracker;

/**
 * 描述:双指缩放监听, 对外输出两指间距的变化比例
 */
public class PinchZoomTouchListener implements View.OnTouchListener {
    /**
     * 最小作用点数目
     */
    public static final int MIN_POINTER_COUNT = 2;
    /**
     * 是否处于双指缩放中
     */
    private boolean isScaling = false;
    /**
     * 上一次的两指间距
     */
    private float previousSpan = 0.0f;



    /**
     * 缩放回调
     */
    public static interface PinchZoomListener {
        /**
         * 表征当前双指间的形变情况
         * @param ratio 当前间距与上一次间距之比
         */
        void onScale(float ratio);
    }
    private PinchZoomListener scaleListener;
    public PinchZoomTouchListener(PinchZoomListener scaleListener) {
        this.scaleListener = scaleListener;
    }
    /**
     * Straight-line distance between pointer 0 and pointer 1, so the event must carry at least two
     * pointers. Example: pointers at (0,0) and (30,40) give 50.
     */
    public final float getSpan (final MotionEvent ev) {
        final float x = ev.getX(0) - ev.getX(1);
        final float y = ev.getY(0) - ev.getY(1);
        // \sqrt(X *X + Y*Y)
        final float span = (float)Math.sqrt(x * x +  y * y);
        return span;
    }
    public final void notifyScale(final float ratio) {
        if (null == scaleListener) {
            return ;
        }
        scaleListener.onScale(ratio);
    }
    /**
     * 描述:处理双指缩放手势
     * @param view 触摸的视图
     * @param ev 触摸事件
     * @return 始终返回 false, 不消费事件
     */
    @Override
    public boolean onTouch (View view, MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch(action) {
            case MotionEvent.ACTION_MOVE:{
                if (ev.getPointerCount() < MIN_POINTER_COUNT) {
                    this.isScaling = false;
                }
                if (this.isScaling) {
                    // At most one of the two branches below fires per move, because the first one
                    // sets previousSpan to currSpan. Example: a baseline of 100 and a current span
                    // of 104 report 1.04 and store 104. A later span of 102 is within 3 pixels, so
                    // nothing is reported.
                    final float currSpan = this.getSpan(ev);
                    // 间距增大超过阈值
                    if (currSpan > previousSpan + SCALE_THRESHOLD) {
                        notifyScale (currSpan / previousSpan);
                        this.previousSpan = currSpan;
                    }
                    // 间距缩小超过阈值
                    if (currSpan < previousSpan - SCALE_THRESHOLD) {
                        notifyScale (currSpan / previousSpan);
                        this.previousSpan = currSpan;
                    }
                }
            }
            break ;
            case MotionEvent.ACTION_POINTER_DOWN:{
                if (ev.getPointerCount() < MIN_POINTER_COUNT) {
                    this.isScaling = false;
                    SystemModuleTracker.TRACKER.onPointerDownInvalidPointerCount(ev);
                } else {
                    this.isScaling = true;
                    // The baseline comes from where the fingers landed, so the first reported
                    // ratio is measured from that spacing.
                    this.previousSpan = this.getSpan(ev);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:{
                this.isScaling = false;
            }
            break;
        }
        return (false);
    }
    // 3个像素间隔, 触发一次事件
    public static final float SCALE_THRESHOLD = 3.0f;
}
