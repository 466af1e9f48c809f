/*
 * Dims the host activity's whole window except for a padded, optionally rounded hole over one
 * target view. highlightView checks the activity and target, adds this view to the decor view at
 * full size if it is not attached yet, stores the hole as window coordinates in highlightRect, and
 * makes the mask visible. dispatchDraw then paints the mask color everywhere outside that
 * rectangle. A tap anywhere on the mask calls dismiss, which fades it out and, 300 ms later, hides
 * it and removes it from the decor view. Padding is read only inside highlightView, while radius
 * and color are read on each draw.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.MainHandler;

/**
 * 蒙层高亮view
 */
public class MaskHighlightView extends RelativeLayout {
    public static final String TAG = "MaskHighlightView";

    /**
     * Fill paint for the mask; setOverlayCover can replace its color at any time.
     */
    public Paint paint;
    /**
     * Reused on every draw; the inverse fill type set in initView makes drawPath fill the area
     * outside the added shape.
     */
    public Path path;

    /**
     * Grows the hole by this many pixels on every side; highlightView clamps a negative value to 0
     * and stores the clamped value back here.
     */
    public int hollowPadding; // px
    public int hollowRadius; // 镂空半径，如果hollowRadius小于0表示直接用矩形会空，不是圆角矩形

    /**
     * Null until the first successful highlightView, and dispatchDraw draws no mask while it is
     * null; it holds window coordinates used directly as drawing coordinates.
     */
    public RectF highlightRect; // 高亮区域

    public MaskHighlightView(Context context) {
        this(context, null);
    }

    public MaskHighlightView(Context content, AttributeSet attrs) {
        this(content, attrs, 0);
    }

    public MaskHighlightView(Context content, AttributeSet attributeSet, int defStyleAttr) {
        super(content, attributeSet, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Being clickable makes the mask consume touches, so the views underneath, including the
        // one inside the hole, do not receive them.
        setClickable(true);
        setVisibility(GONE);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(ContextUtils.getColor(R.color.ui_common_overlay_color));

        path = new Path();
        // INVERSE_EVEN_ODD fills everything outside the path, which turns the rounded rectangle
        // into the unpainted hole.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask is painted over them.
        super.dispatchDraw(canvas);
        if (highlightRect == null) {
            return;
        }
        // A negative radius becomes 0, so addRoundRect produces a rectangle with square corners.
        float radius = hollowRadius < 0 ? 0 : hollowRadius;
        // Without the reset, each redraw would add another rectangle to the same path.
        path.reset();
        path.addRoundRect(highlightRect, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * 高亮view, 该方法必须在view的渲染完成后调用，否则获取的view的坐标不对
     *
     * @param targetView 需要高亮的view
     */
    public void highlightView(View targetView) {
        if (!(getContext() instanceof Activity)) {
            TraceUtils.trace("dingtalkbase", TAG, "content not Activity");
            return;
        }

        Activity activity = (Activity) getContext();
        if (!AndTools.isActivityActive(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            TraceUtils.trace("dingtalkbase", TAG, "activity not active");
            return;
        }

        if (targetView == null || targetView.getVisibility() != VISIBLE) {
            TraceUtils.trace("dingtalkbase", TAG, "targetView is null or invisible");
            return;
        }

        // The view is attached only once; later calls reuse the instance already in the decor
        // view.
        if (getParent() == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            contentView.addView(this, lp);
        }

        int[] leftTopPoints = new int[2];
        targetView.getLocationInWindow(leftTopPoints);

        // A position with both coordinates at or below 0 is treated as unlaid-out: (0, 0) is
        // rejected, but (0, 120) passes because only x is at or below 0. The view is hidden here
        // but stays attached.
        if (leftTopPoints[0] <= 0 && leftTopPoints[1] <= 0) {
            setVisibility(View.GONE);
            TraceUtils.trace("dingtalkbase", TAG, "targetView's position is invalid");
            return;
        }

        // 高亮区域
        if (hollowPadding < 0) {
            hollowPadding = 0;
        }

        // Example: a 200x80 target at (100, 300) with padding 10 gives left 90, top 290, right
        // 310, bottom 390.
        highlightRect = new RectF();
        highlightRect.left = leftTopPoints[0] - hollowPadding;
        highlightRect.top = leftTopPoints[1] - hollowPadding;
        highlightRect.right = leftTopPoints[0] + targetView.getWidth() + hollowPadding;
        highlightRect.bottom = leftTopPoints[1] + targetView.getHeight() + hollowPadding;
        // The listener is replaced on each call, and a tap inside the hole also dismisses, because
        // the mask covers the whole window.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 显示
        // A finished dismiss fade leaves alpha at 0, so it is restored before showing again.
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        // Raises the mask above other decor children added after it.
        bringToFront();
        invalidate();
    }

    /**
     * 消失
     */
    public void dismiss() {
        // The fade and the delayed removal both use 300 ms; the removal is timed by MainHandler,
        // not by the animator finishing.
        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        dismissAnimator.setDuration(300);
        dismissAnimator.start();

        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is hidden before the checks, so it disappears even when a check fails
                // and it stays attached.
                setVisibility(View.GONE);
                if (!(getContext() instanceof Activity)) {
                    TraceUtils.trace("dingtalkbase", TAG, "content not Activity");
                    return;
                }

                Activity activity = (Activity) getContext();
                if (!AndTools.isActivityActive(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
                    TraceUtils.trace("dingtalkbase", TAG, "activity not active");
                    return;
                }

                // Removal from the decor view lets a later highlightView call add it again through
                // the getParent() == null branch.
                if (getParent() != null) {
                    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                    decorView.removeView(MaskHighlightView.this);
                }
            }
        }, 300);
    }

    /**
     * 镂空区域的矩形padding
     *
     * @param padding px
     */
    public void setHollowPaddingInPx(int padding) {
        // Has no effect on a hole that is already shown; it is applied on the next highlightView
        // call.
        hollowPadding = padding;
    }

    /**
     * 镂空区域的圆角半径
     *
     * @param radius px
     */
    public void setHollowRadiusInPx(int radius) {
        // Read in dispatchDraw, so the new value shows on the next redraw.
        hollowRadius = radius;
    }

    /**
     * There is no invalidate here, so the new color appears on the next draw.
     */
    public void setOverlayCover(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

}
