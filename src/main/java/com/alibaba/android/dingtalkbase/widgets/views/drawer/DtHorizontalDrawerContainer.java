/*
 * A full-screen overlay that slides a content panel in from the left over a dimming mask, moved
 * either by a Scroller for the programmatic calls (closeDrawer, toggleDrawer) or by a
 * ViewDragHelper for finger drags. The host sets the geometry through the setters (layout bounds,
 * settle points, scroll ranges, drag threshold) and supplies a ParamComputation that turns
 * positions into mask ratios and clamped offsets. computeScroll advances whichever animation is
 * running on each frame. isOpen is the shared state that picks the touch handling, the layout
 * position and whether the mask takes clicks, and a DrawerStateListener is told when the drawer
 * opens or closes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator3;

/**
 * 整合成可以横向拉动的容器
 */
public class DtHorizontalDrawerContainer extends RelativeLayout implements DrawerController {
    public static final String TAG = "DtHorizontalDrawerContainer";
    /**
     * Width in pixels of the left strip where a touch-down can start a pull; the gesture exclusion
     * rectangle uses the same width.
     */
    public static final int DRAG_TOUCH_WIDTH = 100;
    /**
     * Converted from dp once when the class loads. A pull must start at least TOP_OFFSET from the
     * top and at least BOTTOM_OFFSET above contentHeight.
     */
    public static final int TOP_OFFSET = AndTools.dp2px(ServiceLocator3.getInstance().getApplication(), 236.0F);
    public static final int BOTTOM_OFFSET = AndTools.dp2px(ServiceLocator3.getInstance().getApplication(), 90.0F);

    public ParamComputation paramComputationCallback;
    public DrawerStateListener drawerClosedCallback;

    public ViewDragHelper dragHelper;
    public View maskView;
    public View contentView;
    public ViewGroup parentView;


    public int horizontalDirection;
    public boolean pullEnabled;
    public int animationDuration;
    public int contentLeft;
    public int contentTop;
    public int contentWidth;
    public int contentHeight;
    /**
     * Compared with the panel's released left edge: at or past it a drag ends open, before it the
     * drag ends closed.
     */
    public int dragCloseThreshold;
    public int defaultHeight;
    public int layoutLeft;
    public int layoutRight;
    public int layoutTop;
    public int closedLeft;
    public int closedTop;
    public int openLeft;
    public int openTop;
    public int slideWidth;
    public int slideHeight;
    public int closedStartX;
    public int openStartX;
    public int closedStartY;
    public int openStartY;

    public boolean isOpen = false;
    /**
     * Keeps computeScroll from sending the closed notice on every frame after a close animation;
     * it is reset whenever the drawer opens.
     */
    private boolean closeNotified = false;
    public boolean edgeTouching = false;
    public boolean fullSizeVertical;
    public boolean statusBarImmersed = true;

    public List<Rect> exclusionRects = new ArrayList<>();
    /**
     * Looked up by reflection on first use and cached for later calls.
     */
    public Method gestureExclusionMethod;
    public Scroller scroller;
    public Context context;

    public final void initLayoutParams() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    /**
     * The drag helper is made first so setDrawerEnablePull can configure it; clearing the children
     * before adding the mask leaves the new mask as the only child.
     */
    public final void initViews() {
        createDragHelper();
        removeAllExceptMask();
        addMaskView();
        // View默认是显示的，只控制mask
        setVisibility(VISIBLE);
    }


    public final void notifyDrawerOpened() {
        if (drawerClosedCallback != null) {
            drawerClosedCallback.onDrawerOpened();
        }
    }

    public final void notifyDrawerClosed() {
        if (drawerClosedCallback != null) {
            drawerClosedCallback.onDrawerClosed();
        }

    }

    public final void removeAllExceptMask() {
        // Walks backwards so removing a child does not shift the children not yet visited.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (maskView != child) {
                removeView(child);
            }
        }
    }

    public void setLayoutBounds(int layoutLeft, int layoutRight, int layoutTop, int layoutHeight) {
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.layoutTop = layoutTop;
        this.defaultHeight = layoutHeight;
    }

    public void setContentOrigin(int contentLeft, int contentTop) {
        this.contentLeft = contentLeft;
        this.contentTop = contentTop;
    }

    public void setSettleBounds(int closedLeft, int closedTop, int openLeft, int openTop) {
        this.closedLeft = closedLeft;
        this.closedTop = closedTop;
        this.openLeft = openLeft;
        this.openTop = openTop;
    }

    public void setContentSize(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    public void setScrollRanges(int closedStartX, int openStartX, int slideWidth, int closedStartY, int openStartY, int slideHeight) {
        this.closedStartX = closedStartX;
        this.openStartX = openStartX;
        this.slideWidth = slideWidth;
        this.closedStartY = closedStartY;
        this.openStartY = openStartY;
        this.slideHeight = slideHeight;
    }

    public void setMaskAlpha(double maskAlpha) {
        if (maskView != null && contentView != null) {
            // 204.8 is 0.8 of 256: ratio 1 gives alpha 204, about 80% black, and ratio 0.5 gives
            // 102. Nothing changes until both views exist.
            maskView.setBackgroundColor(Color.argb((int) (maskAlpha * 204.8), 0, 0, 0));
        }
    }

    public final void addMaskView() {
        // The mask starts transparent, gone and not clickable; opening makes it clickable, and a
        // click runs toggleDrawer.
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(maskView);
        maskView.setLayoutParams(maskParams);
        OnClickListener maskClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        };
        maskView.setOnClickListener(maskClickListener);
        maskView.setClickable(false);
        maskView.setVisibility(GONE);
    }

    @Override
    public void toggleDrawer() {
        //手动开关，重置状态
        isOpen = false;
        if (scroller != null) {
            scroller.startScroll(openStartX, openStartY, -slideWidth, -slideHeight,
                    animationDuration);
            postInvalidate();
        }
        if (maskView != null) {
            maskView.setClickable(false);
        }

    }

    @Override
    public void openDrawer() {
        // Tear-down path: listeners get the closed notice, the content is removed and this overlay
        // detaches from parentView.
        notifyDrawerClosed();
        removeAllExceptMask();
        if (null != parentView) {
            parentView.removeView(this);
        }
    }

    @Override
    public void computeScroll() {
        if (contentView == null) {
            return;
        }
        // A running drag-helper settle takes priority; the scroller branch is skipped on those
        // frames.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        if (scroller != null && scroller.computeScrollOffset()) {
            if (paramComputationCallback != null) {
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();
                double maskAlpha = paramComputationCallback.computeRatio(currX, currY, parentView);
                setMaskAlpha(maskAlpha);
            }
            // The scroller's X is negated: currX 300 puts the panel's left at -300.
            // getLayoutHeight is used as the bottom coordinate, not as a height.
            int left = -1 * scroller.getCurrX();
            int top = contentTop;
            contentView.layout(left, top, left + contentWidth, getLayoutHeight());
            /**
             * 催促 onDraw 重绘
             */
            postInvalidate();
        } else {
            // 动画结束
            if (!isOpen) {
                // Fires once after the scroller has finished while isOpen is false, until the
                // drawer opens again.
                if (scroller != null && !scroller.computeScrollOffset() && !closeNotified) {
                    closeNotified = true;
                    notifyDrawerClosed();
                }
            }
        }
    }

    @Override
    public void closeDrawer() {
        // Despite the name, this opens: it sets isOpen, makes the mask visible and clickable,
        // scrolls from closedStartX by slideWidth, and notifies opened at once rather than when
        // the scroll ends.
        isOpen = true;
        closeNotified = false;
        if (maskView != null) {
            maskView.setClickable(true);
            maskView.setVisibility(VISIBLE);
        }
        if (scroller != null) {
            scroller.startScroll(closedStartX, closedStartY, slideWidth, slideHeight, animationDuration);
            postInvalidate();
        }
        this.notifyDrawerOpened();
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Runs on every setDrawerContentView and adds the view to this layout each time.
     * fullSizeVertical makes the height MATCH_PARENT, and the top padding equals the status-bar
     * height so content clears it when the bar is immersed.
     */
    public final void ensureContentView() {
        if (null == contentView) {
            contentView = new FrameLayout(context);
        }
        LayoutParams contentLayoutParams = new LayoutParams(contentWidth,
                fullSizeVertical ? ViewGroup.LayoutParams.MATCH_PARENT : contentHeight);
        addView(contentView);
        contentView.setLayoutParams(contentLayoutParams);


        int resColorId;
        resColorId = R.color.ui_common_fg_color;
        contentView.setBackgroundColor(getResources().getColor(resColorId));
        int topOffset = getStatusBarHeight();
        contentView.setPadding(0, topOffset, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // System gesture exclusion exists from Android Q (API 29), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion(exclusionRects);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper is only asked about touches inside the panel's horizontal span or to its
        // right; short-circuiting means it never sees touches left of the panel here.
        if (ev != null && contentView != null && dragHelper != null
                && ((ev.getX() > contentView.getLeft() && ev.getX() < contentView.getRight()
                && dragHelper.shouldInterceptTouchEvent(ev))
                || (ev.getX() > contentView.getRight()
                && dragHelper.shouldInterceptTouchEvent(ev)))) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After normal layout the panel is forced to its state position: with layoutLeft 0 and
        // layoutRight 800 it sits at 0..800 when open and at -800..0 when closed.
        boolean visibility = isOpen;
        if (contentView != null) {
            if (visibility) {
                contentView.layout(layoutLeft, layoutTop,
                        layoutRight, getLayoutHeight());
            } else {
                contentView.layout(-layoutRight, layoutTop,
                        layoutLeft, getLayoutHeight());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion(exclusionRects);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When closed, a pull is accepted only if pull is enabled and the touch-down fell in the
        // edge band, for example x 50 and y between TOP_OFFSET and contentHeight - BOTTOM_OFFSET.
        // edgeTouching is set on the down and kept for later moves until up or cancel. When open,
        // every event goes to the drag helper and is consumed, so nothing behind the drawer gets
        // touches.
        if (!isOpen) {
            // 拉动抽屉
            if (pullEnabled) {
                float touchX = ev.getX();
                float touchY = ev.getY();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    edgeTouching = touchX > 0 && touchX <= DRAG_TOUCH_WIDTH
                            && touchY >= TOP_OFFSET && touchY <= contentHeight - BOTTOM_OFFSET;
                    if (edgeTouching && maskView != null) {
                        maskView.setVisibility(VISIBLE);
                    }
                }
                if (edgeTouching) {
                    dragHelper.processTouchEvent(ev);
                    if (ev.getAction() == MotionEvent.ACTION_UP
                            || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        edgeTouching = false;
                    }
                    return true;
                } else {
                    return super.onTouchEvent(ev);
                }

            }
            return super.onTouchEvent(ev);
        } else {
            if (dragHelper != null) {
                dragHelper.processTouchEvent(ev);
            }
            return true;
        }
    }

    public final void createDragHelper() {
        if (dragHelper != null) {
            return;
        }
        // Only contentView can be captured, and vertical clamping always returns 0, so the panel
        // moves only sideways. Without a ParamComputation the horizontal clamp also returns 0,
        // pinning the panel at x 0.
        ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == contentView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (paramComputationCallback != null) {
                    return paramComputationCallback.clampDragOffset(left, parentView);
                }
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The drag range is the container width minus the panel width.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // A left-edge drag captures the panel even when the touch is not on it; edge
                // tracking is only switched on in setDrawerEnablePull.
                if (edgeFlags == ViewDragHelper.EDGE_LEFT) {
                    dragHelper.captureChildView(contentView, pointerId);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (paramComputationCallback != null) {
                    double ratio = paramComputationCallback.computeScrollRatio(
                            left, top, changedView.getRight(), isOpen, parentView);
                    setMaskAlpha(ratio);
                    // While open, a drag that brings the ratio below 0.03 (for example 0.02) marks
                    // the drawer closed and notifies at once, before release.
                    if (isOpen && ratio < 0.03) {
                        isOpen = false;
                        notifyDrawerClosed();
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The callback may replace the released left. Velocity is ignored. With a
                // threshold of 200, a closed drawer released at left 250 opens, and an open one
                // released at 150 settles back open.
                int left = releasedChild.getLeft();
                int right = releasedChild.getRight();
                if (paramComputationCallback != null) {
                    left = paramComputationCallback.computeDragOffset(left, right, isOpen, parentView);
                }
                if (isOpen) {
                    if (left >= dragCloseThreshold) {
                        finishClosing();
                    } else {
                        settleAtOpen();
                    }
                } else {
                    if (left >= dragCloseThreshold) {
                        finishOpening();
                    } else {
                        finishClosing();
                    }
                }
            }

        };
        dragHelper = ViewDragHelper.create(this, callback);
    }

    public void setDragCloseThreshold(int dragCloseThreshold) {
        this.dragCloseThreshold = dragCloseThreshold;
    }

    /**
     * Returns the panel to the open point without changing state. ViewDragHelper accepts
     * settleCapturedViewAt only during onViewReleased, so this method and the two finish methods
     * are meant to run from that callback.
     */
    public final void settleAtOpen() {
        if (dragHelper != null) {
            dragHelper.settleCapturedViewAt(openLeft, openTop);
            invalidate();
        }
    }

    /**
     * Parent height wins only when fullSizeVertical is set and the parent is taller: with
     * defaultHeight 1500 and a 1800 parent it returns 1800.
     */
    private int getLayoutHeight() {
        if (fullSizeVertical
                && parentView != null
                && parentView.getHeight() > defaultHeight) {
            return parentView.getHeight();
        }
        return defaultHeight;
    }

    public final void finishOpening() {
        if (dragHelper != null) {
            dragHelper.settleCapturedViewAt(openLeft, openTop);
            isOpen = true;
            closeNotified = false;
            invalidate();
            if (maskView != null) {
                maskView.setClickable(true);
            }
        }
        notifyDrawerOpened();
    }

    /**
     * No closed notice is sent here; that comes from onViewPositionChanged or from computeScroll
     * once the settle ends while closeNotified is false.
     */
    public final void finishClosing() {
        if (dragHelper != null) {
            dragHelper.settleCapturedViewAt(closedLeft, closedTop);
            isOpen = false;
            invalidate();
            if (maskView != null) {
                maskView.setClickable(false);
                maskView.setVisibility(GONE);
            }
        }
    }

    public void setDrawerClosedCallback(DrawerStateListener closedCallback) {
        this.drawerClosedCallback = closedCallback;
    }

    public void setParamComputationCallback(ParamComputation paramComputationCallback) {
        this.paramComputationCallback = paramComputationCallback;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Besides storing the view, this adds it to the layout and applies its size, background and
     * padding.
     */
    public void setDrawerContentView(View drawerContentView) {
        this.contentView = drawerContentView;
        ensureContentView();
    }

    @Override
    public void setDrawerEnablePull(boolean enablePull) {
        this.pullEnabled = enablePull;
        if (dragHelper != null) {
            // Left-edge tracking needs pull enabled and horizontalDirection 1, so
            // setHorizontalDirection must run first; any other case passes 0, turning edge
            // tracking off.
            if (enablePull && horizontalDirection == 1) {
                /**
                 * 设置边角检测类型，开启左边角
                 */
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
            } else {
                dragHelper.setEdgeTrackingEnabled(0);
            }
        }
    }

    public void setHorizontalDirection(int horizontalDirection) {
        this.horizontalDirection = horizontalDirection;
    }

    public void setIsStatusBarImmerse(boolean statusBarImmersed) {
        this.statusBarImmersed = statusBarImmersed;
    }

    /**
     * Set the left panel be full size vertical
     *
     * @param fullSizeVertical full size vertical
     */
    public void setIsVerticalFullSize(boolean fullSizeVertical) {
        this.fullSizeVertical = fullSizeVertical;
    }

    private int getStatusBarHeight() {
        // 状态栏高度
        int statusBarHeight = 0;

        // The height is 0 unless the bar is immersed and the context is an Activity.
        if (statusBarImmersed && context instanceof Activity) {
            statusBarHeight = AndTools.getStatusBarHeight((Activity) context);
        }
        return statusBarHeight;
    }


    /**
     * 支持 Android Q 手势区域分区
     *
     * @param exclusionRects 手势排除区域
     */
    public final void updateGestureExclusion(List<Rect> exclusionRects) {
        // Called only on Q and later, from onDraw and onLayout. Reflection errors are printed and
        // swallowed, so a failed call just leaves system gestures as they were.
        try {
            if (gestureExclusionMethod == null) {
                Class[] classArray = new Class[1];
                classArray[0] = List.class;
                gestureExclusionMethod = View.class.getDeclaredMethod("setSystemGestureExclusionRects", classArray);
                gestureExclusionMethod.setAccessible(true);
            }
            gestureExclusionMethod.invoke(this, exclusionRects);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public DtHorizontalDrawerContainer(Context context) {
        this(context, null);
    }

    public DtHorizontalDrawerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtHorizontalDrawerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null context the constructor returns early, leaving the scroller, drag helper and
        // mask unset; the methods that use them check for null.
        if (context == null) {
            return;
        }
        this.context = context;
        scroller = new Scroller(this.context);
        initLayoutParams();
        initViews();
        exclusionRects = new ArrayList<Rect>();
        // One exclusion rectangle covers the pull strip from TOP_OFFSET down to the screen height,
        // so system edge gestures in that area do not take pulls away from the drawer.
        exclusionRects.add(new Rect(0, TOP_OFFSET, DRAG_TOUCH_WIDTH, AndTools.getScreenHeight(this.context)));
    }

}
