/*
 * Draws a pull-to-refresh header with three parts: a ring that fills as the user pulls, a
 * four-ball image that spins while refreshing, and a logo that replaces the balls when the refresh
 * completes. The ptr frame drives it through its UI callbacks. Position changes set the ring's
 * progress and the pull/release text, and refresh begin starts an endless rotation. showComplete
 * runs a one-second swap from balls to logo, and reset undoes all of it. Animators are created on
 * demand and kept in fields; a non-null field means that animation was already started, so it is
 * not started again until reset clears it.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.ptr.DtPullToRefreshLayout.HeaderTextContent;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import unnamed.IconDrawable;

public class DtPull2RefreshHeaderWithFourBall extends LinearLayout implements PullRefreshHeader {

    public RingDrawable ringDrawable;
    public ImageView fourBallView;
    public ImageView logoView;
    /**
     * Non-null from the first refresh begin until reset; the null check in onUIRefreshBegin relies
     * on reset clearing it.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Non-null from the first showComplete until reset, which is what stops a second showComplete
     * from restarting the swap.
     */
    public ValueAnimator scaleAnimator;

    public TextView textView;
    /**
     * Null until setHeaderTextContent is called; every text update in this class is skipped while
     * it is null.
     */
    public HeaderTextContent headerTextContent;
    public ImageView ringView;

    public DtPull2RefreshHeaderWithFourBall(Context context) {
        this(context, null);
    }

    public DtPull2RefreshHeaderWithFourBall(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView();
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        reset();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // 2: 下拉准备状态
        if (status == 2) {
            // setProgress keeps only the fractional part, so a percent of 1.3 draws the ring at
            // 0.3, and the ring starts over each time the percent passes a whole number.
            ringDrawable.setProgress(mPtrIndicator.getCurrentPercent());
            if (headerTextContent != null) {//下拉刷新中逻辑
                float percent = mPtrIndicator.getCurrentPercent();
                float limitPercent = mPtrIndicator.getRatioOfHeaderToHeightRefresh();
                // The text switches to RELEASE once the pull reaches the refresh ratio, and back to
                // PULL if it drops below again.
                if (percent >= limitPercent) {
                    headerTextContent.applyState(textView, HeaderTextContent.State.RELEASE);
                } else {
                    headerTextContent.applyState(textView, HeaderTextContent.State.PULL);
                }
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        reset();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Progress 0 gives a zero sweep, so the ring empties while the balls spin.
        ringDrawable.setProgress(0);
        // The null check keeps a repeated refresh begin from stacking a second rotation on the
        // same view; the one started here runs until reset cancels it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(fourBallView, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(1000);
            // Only reset() stops it.
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        }
        if (headerTextContent != null) {
            headerTextContent.applyState(textView, HeaderTextContent.State.LOADING);
        }
    }

    @Override
    public void showComplete() {
        if (scaleAnimator == null) {
            // One second split into four equal quarters: hold the balls, shrink them to nothing,
            // grow the logo to full size, then hold the logo. The rotation started at refresh
            // begin keeps running underneath.
            scaleAnimator = ValueAnimator.ofFloat(0, 1);
            scaleAnimator.setInterpolator(new LinearInterpolator());
            scaleAnimator.setDuration(1000);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();

                    // Each branch sets both views, so a skipped frame cannot leave a stale scale.
                    // At val 0.375 the balls scale to 1 - 0.125 * 4 = 0.5, and at 0.625 the logo
                    // scales to 0.125 * 4 = 0.5.
                    if (val <= 1 / 4d) {
                        // 0~1/4
                        fourBallView.setScaleX(1);
                        fourBallView.setScaleY(1);
                        logoView.setScaleX(0);
                        logoView.setScaleY(0);
                    } else if (val <= 2 / 4d) {
                        // 1/4 -- 2/4
                        fourBallView.setScaleX(1 - (val - 1 / 4f) * 4);
                        fourBallView.setScaleY(1 - (val - 1 / 4f) * 4);
                        logoView.setScaleX(0);
                        logoView.setScaleY(0);
                    } else if (val <= 3 / 4d) {
                        // 2/4~3/4
                        fourBallView.setScaleX(0);
                        fourBallView.setScaleY(0);
                        logoView.setScaleX((val - 2 / 4f) * 4);
                        logoView.setScaleY((val - 2 / 4f) * 4);
                    } else {
                        // 3/4~1
                        fourBallView.setScaleX(0);
                        fourBallView.setScaleY(0);
                        logoView.setScaleX(1);
                        logoView.setScaleY(1);
                    }
                }
            });
            scaleAnimator.start();
        }

        if (headerTextContent != null) {
            headerTextContent.applyState(textView, HeaderTextContent.State.COMPLETE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Runs from the constructor and must finish before any callback, since the other methods
     * dereference the views and ring found here. The inflated layout must contain all four ids
     * with these view types.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.dtpulltorefreshlayout_header, this);
        setPadding(0
                , ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16)
                , 0
                , ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16));
        setGravity(Gravity.CENTER);

        ringView = (ImageView) findViewById(R.id.ptr_header_ring);
        // The ring is the ring view's background, so the invalidation in setProgress repaints it.
        ringDrawable = new RingDrawable();
        ringView.setBackgroundDrawable(ringDrawable);

        fourBallView = (ImageView) findViewById(R.id.ptr_header_four_ball);
        fourBallView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);

        logoView = (ImageView) findViewById(R.id.ptr_header_logo);
        logoView.setBackgroundDrawable(
                new IconDrawable(ContextUtils.getStringLegacy(R.string.icon_logo)
                        , ContextUtils.getColorLegacy(R.color.ui_common_theme_icon_bg_color)));

        textView = (TextView) findViewById(R.id.ptr_header_text);
    }

    @Override
    public void reset() {

        // Both animators are cancelled and nulled so the next refresh creates fresh ones. The view
        // properties are then set back explicitly, because cancel leaves them wherever the
        // animation stopped.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }

        ringDrawable.setProgress(0);
        fourBallView.setRotation(0);
        fourBallView.setScaleX(1);
        fourBallView.setScaleY(1);
        logoView.setScaleX(0);
        logoView.setScaleY(0);

        if (headerTextContent != null) {
            headerTextContent.applyState(textView, HeaderTextContent.State.PULL);
        }
    }

    @Override
    public void setHeaderTextContent(HeaderTextContent textContent) {
        headerTextContent = textContent;
    }

    /**
     * Draws a stroked arc whose shape depends only on progress in [0, 1). The arc grows from the
     * bottom of the circle, turns at full length, then shrinks as its tail catches up with its
     * head.
     */
    public static class RingDrawable extends Drawable {

        public static final float FULL_CIRCLE = 360;
        /**
         * 270 degrees, the longest arc ever drawn.
         */
        public static final float ARC_START_ANGLE = FULL_CIRCLE * 3 / 4;
        /**
         * 630 degrees, which is 270 degrees of growth plus one full 360-degree turn; progress
         * times this is the head's travel from the bottom.
         */
        public static final float MAX_SWEEP_ANGLE = FULL_CIRCLE * (3 / 4f + 1);
        /**
         * 3/7 of 630 is 270 and 4/7 is 360, so phase one ends when the arc is 270 degrees long and
         * phase two after a further 90 degrees of turning.
         */
        public static final float PHASE_ONE_END = 3 / 7f;
        public static final float PHASE_TWO_END = 4 / 7f;

        public Paint paint;
        public float progress;
        public RectF bounds = new RectF();
        public int strokeWidth;

        public void setProgress(float progress) {
            this.progress = progress % 1;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // Paint and stroke width are built on the first draw and reused afterwards.
            if (paint == null) {
                paint = new Paint();
                paint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_level2_icon_bg_color));
                paint.setStyle(Paint.Style.STROKE);
                strokeWidth = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
                paint.setStrokeWidth(strokeWidth);
            }
            // The stroke is centred on the arc path, so insetting by half its width keeps it
            // inside the bounds; with an odd width the integer division drops the half pixel.
            bounds.set(getBounds());
            bounds.left += strokeWidth / 2;
            bounds.top += strokeWidth / 2;
            bounds.right -= strokeWidth / 2;
            bounds.bottom -= strokeWidth / 2;

            // Angles start at 90, the bottom, and run clockwise. At 0.2 the sweep is 126. At 0.5
            // the head is at 315, so the arc starts at 135 and sweeps 270. At 0.8 the head is at
            // 504, so the start is 324 and the sweep is 360 - 234 = 126, ending at 450. In phase
            // three the end stays at 450, the bottom, while the sweep falls toward 0.
            if (progress < PHASE_ONE_END) {
                // 弧线从0逐渐画到3/4
                canvas.drawArc(bounds, 90, progress * MAX_SWEEP_ANGLE, false, paint);
            } else if (progress < PHASE_TWO_END) {
                // 画3/4
                canvas.drawArc(bounds
                        , 90 + progress * MAX_SWEEP_ANGLE - ARC_START_ANGLE
                        , ARC_START_ANGLE, false, paint);
            } else if (progress < 1) {
                // 弧线逐渐缩短
                canvas.drawArc(bounds
                        , 90 + progress * MAX_SWEEP_ANGLE - ARC_START_ANGLE
                        , FULL_CIRCLE - (progress * MAX_SWEEP_ANGLE - ARC_START_ANGLE), false, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        /**
         * Returning true reports a change on every state change, so each setState is treated as
         * changing the drawable.
         */
        @Override
        public boolean onStateChange(int[] state) {
            return true;
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }
}
