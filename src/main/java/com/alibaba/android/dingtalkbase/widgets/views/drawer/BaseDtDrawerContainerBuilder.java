/*
 * A full-screen RelativeLayout that hosts a dimming mask and a drawer panel and moves the panel
 * with a Scroller. Callers set bounds, direction and content, then call build(), which reads the
 * parent's size, clears old children, adds the mask and the content and lets the subclass fill the
 * open start and slide in computeOffsets(). show() and dismiss() each start a scroll, and
 * computeScroll() turns every scroller step into a mask alpha and a panel layout. parentWidth and
 * parentHeight start at the screen size and are replaced by the parent's size in build() once a
 * parent is known.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.PopupBuilder;

public abstract class BaseDtDrawerContainerBuilder extends RelativeLayout implements PopupBuilder{
    /**
     * Static, so a change affects the animation length of every builder instance.
     */
    public static int animationDuration = 500;
    @SuppressWarnings("WeakerAccess")
    public static final int DIRECTION_POSITIVE = 1;
    public static final int DIRECTION_NEGATIVE = -1;
    public static final int DIRECTION_POSITIVE_VERTICAL = 1;//纵向正方向
    public static final int DIRECTION_NEGATIVE_VERTICAL = -1;//纵向反方向

    @SuppressWarnings("WeakerAccess")
    public View maskView;
    @SuppressWarnings({"WeakerAccess", "unused"})
    public View contentView;
    public OnClickListener maskClickListener;
    public ViewGroup parentView;

    @SuppressWarnings("WeakerAccess")
    public Context context;
    @SuppressWarnings("WeakerAccess")
    public int horizontalDirection = DIRECTION_POSITIVE;

    public int verticalDirection = DIRECTION_NEGATIVE_VERTICAL;

    /**
     * the sign of horizontal direction,
     * when horizontalDirection is DIRECTION_POSITIVE, then it is DIRECTION_NEGATIVE
     * and when horizontalDirection  is DIRECTION_NEGATIVE, then it is DIRECTION_POSITIVE
     */
    @SuppressWarnings("WeakerAccess")
    public int directionSign = DIRECTION_NEGATIVE;
    @SuppressWarnings("WeakerAccess")
    public Scroller scroller;

    @SuppressWarnings("WeakerAccess")
    public int parentWidth;
    public int parentHeight;

    @SuppressWarnings("WeakerAccess")
    public int drawerWidth;

    @SuppressWarnings("WeakerAccess")
    public int drawerHeight;

    @SuppressWarnings("WeakerAccess")
    public int closeStartX;
    public int closeStartY;

    @SuppressWarnings("WeakerAccess")
    public int openStartX;
    @SuppressWarnings("WeakerAccess")
    public int openStartY;

    @SuppressWarnings("WeakerAccess")
    public int slideX;
    @SuppressWarnings("WeakerAccess")
    public int slideY;



    public BaseDtDrawerContainerBuilder(Context context) {
        this(context, null);
    }

    public BaseDtDrawerContainerBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The scroller must exist before any animate call, and initDimensions seeds parentWidth and
     * parentHeight with the screen size until build() can read the real parent.
     */
    public BaseDtDrawerContainerBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(this.context);
        initDimensions();

    }

    /**
     * 初始化
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public abstract void computeOffsets();

    /**
     * 全部的View要等到展示时才创建
     */
    @Override
    public PopupBuilder build() {
        // parentView is only set in setContentView, from this view's parent at that moment;
        // without it the screen size from initDimensions is kept.
        if(null != parentView){
            parentWidth = parentView.getWidth();
            parentHeight = parentView.getHeight();
        }
        // Order matters: old children go first so repeated builds do not stack content, the mask
        // is added before the content so the content is drawn above it, and computeOffsets runs
        // last because it reads the sizes set above.
        removeStaleViews();
        addMaskView();
        addContentView();
        computeOffsets();
        return this;
    }

    @Override
    public void show() {
        // show() runs the scroll that starts at (closeStartX, closeStartY) and moves by (-slideX,
        // -slideY).
        animateClose();
    }

    @Override
    public void dismiss() {
        animateOpen();
    }

    @Override
    public PopupBuilder setDrawerBounds(int x, int y, int height, int width) {
        // Negative sizes are clamped to 0. The parameter order is x, y, height, width, not width
        // before height.
        height = height < 0 ? 0 : height;
        width = width < 0 ? 0 : width;
        closeStartX = x;
        closeStartY = y;
        drawerHeight = height;
        drawerWidth = width;
        return this;
    }


    public void animateClose(){
        // With the horizontal subclass, closeStartX 0 and drawerWidth 300 give slideX -300, so
        // this scroll runs currX from 0 to 300 and computeScroll moves the panel's left from 0 to
        // -300.
        scroller.startScroll(closeStartX, closeStartY, -slideX, -slideY,
                animationDuration);
        postInvalidate();

    }

    public void animateOpen(){
        // Same numbers: this scroll runs currX from 300 back to 0, so the panel's left goes from
        // -300 to 0.
        scroller.startScroll(openStartX, openStartY, slideX, slideY,
                animationDuration);
        postInvalidate();

    }

    @Override
    public void computeScroll() {
        // computeScroll is called by the framework during drawing; nothing is laid out until a
        // content view exists.
        if(null == contentView){
            return;
        }
        //检查是否滑动过了
        if (scroller.computeScrollOffset()) {
            //如果没有滑动到最后位置的话，更新最后的背景色
            int xAbsOffset = drawerWidth - Math.abs(scroller.getCurrX());
            int yAbsOffset = drawerHeight - Math.abs(scroller.getCurrY());
            float maskAlpha = (float)(xAbsOffset * yAbsOffset) / (float)(parentWidth * parentHeight);
            if(null != parentView){
                // The live parent size, when a parent is known, replaces the cached size.
                maskAlpha = (float)(xAbsOffset * yAbsOffset) / (float)(parentView.getWidth() * parentView.getHeight());
            }
            updateMaskAlpha(maskAlpha);

            int left;
            int top;
            // In the positive direction the panel's left follows -currX; otherwise it is pinned to
            // the right edge, so parentWidth 1080 with 200 visible gives left 880.
            if(horizontalDirection == DIRECTION_POSITIVE){
                left = -scroller.getCurrX();
            }else{
                left = parentWidth - xAbsOffset;
            }


            // The default verticalDirection is DIRECTION_NEGATIVE_VERTICAL, so unless changed the
            // top is parentHeight minus the visible height.
            if(verticalDirection == DIRECTION_POSITIVE_VERTICAL){
                top = -scroller.getCurrY();
            }else{
                top = parentHeight - yAbsOffset;
            }
            contentView.layout(left, top, left + drawerWidth, top + drawerHeight);
            /**
             * 催促 onDraw 重绘
             */
            postInvalidate();
        }
    }

    public void updateMaskAlpha(float maskAlpha){
        if(null != maskView && null != contentView){
            // At alpha 0 both the mask and the panel are GONE, so the fully slid panel is hidden
            // and the mask stops taking clicks.
            maskView.setVisibility(maskAlpha > 0 ? View.VISIBLE : View.GONE);
            contentView.setVisibility(maskAlpha > 0 ? View.VISIBLE : View.GONE);
            // Alpha 1 maps to 128 of 255, so the mask darkens the screen to at most about half
            // opacity.
            maskView.setBackgroundColor(Color.argb((int)(maskAlpha * 128), 0, 0, 0));
        }
    }



    @Override
    public PopupBuilder setContentView(View contentView) {
        // A null or unchanged view is ignored. parentView is taken from this view's current
        // parent, so it is null if the builder is not yet attached.
        if(null == contentView || contentView == this.contentView){
            return this;
        }

        this.contentView = contentView;
        parentView = (ViewGroup) getParent();
        return this;
    }

    @Override
    public PopupBuilder setVerticalDirection(int horizontalGravity){
        if(DIRECTION_POSITIVE != horizontalGravity && DIRECTION_NEGATIVE != horizontalGravity){
            return this;
        }
        verticalDirection = horizontalGravity;
        directionSign = DIRECTION_NEGATIVE == horizontalGravity ? DIRECTION_NEGATIVE : DIRECTION_POSITIVE;
        return this;

    }

    @Override
    public PopupBuilder setAnimStyle(int horizontalGravity){
        if(DIRECTION_POSITIVE != horizontalGravity && DIRECTION_NEGATIVE != horizontalGravity){
            return this;
        }
        horizontalDirection = horizontalGravity;
        directionSign = DIRECTION_NEGATIVE == horizontalGravity ? DIRECTION_POSITIVE : DIRECTION_NEGATIVE;
        return this;
    }

    /**
     * Uses drawerWidth and drawerHeight, so setDrawerBounds must run before build(). An empty
     * FrameLayout stands in when no content was given.
     */
    public final void addContentView() {
        LayoutParams contentLayoutParams = new LayoutParams(drawerWidth, drawerHeight);
        if(null == contentView){
            contentView = new FrameLayout(context);
        }
        addView(contentView);
        contentView.setLayoutParams(contentLayoutParams);
    }

    /**
     * The mask is made once and kept across builds; a click on it runs show().
     */
    public final void addMaskView() {
        // 已经创建了，不用创建
        if (maskView != null) {
            return;
        }
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.BLACK);
        LayoutParams maskParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(maskView);
        maskView.setLayoutParams(maskParams);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDtDrawerContainerBuilder.this.show();
            }
        });
    }

    public final void removeStaleViews() {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (maskView != child) {
                removeView(child);
            }
        }
    }

    /**
     * Screen size is the fallback parent size when no parent view is known.
     */
    public final void initDimensions(){
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentWidth = AndTools.getScreenWidth(context);
        parentHeight = AndTools.getScreenHeight(context);
    }
}
