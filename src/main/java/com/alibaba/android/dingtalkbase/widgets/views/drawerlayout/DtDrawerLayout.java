/*
 * Wraps androidx DrawerLayout around a single drawer child, a DtDrawerContainer whose gravity
 * follows slideType and whose only child is the caller's content view. Open, close and open-state
 * calls map slideType to START or END gravity, and a bridge listener registered at construction
 * forwards DrawerLayout open and close events to a list of DtDrawerListeners. onMeasure sizes the
 * drawer from an offset or a desired size before DrawerLayout measures it. On Android Q and later,
 * each layout and draw also excludes a 20 dp strip on the drawer's edge from system gestures,
 * unless grayMode is set.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawerlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;

/**
 * 统一的 DrawerLayout 封装
 */
public class DtDrawerLayout extends DrawerLayout implements IDtDrawer {

    private Context             context;
    /**
     * When positive and the measured width is known, the drawer is measured as width minus offset,
     * taking precedence over drawerWidth.
     */
    private int                 offset;
    private boolean             statusBarImmerse = true;
    private DtDrawerContainer   drawerContainer;
    private SlideType           slideType        = SlideType.LEFT;
    private List<DtDrawerListener> drawerListeners;
    //drawer desired width,height
    private int drawerWidth;
    /**
     * drawerWidth and drawerHeight come from setDrawerSize; onMeasure swaps their roles when the
     * view is wider than tall, and zero leaves the measured size in charge.
     */
    private int drawerHeight;

    /**
     * 为 true 时不设置系统手势排除区域
     */
    private boolean grayMode = !BaseGrayUtil.shouldSetGestureExclusionRects();

    public DtDrawerLayout(Context context) {
        this(context, null);
    }

    public DtDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initEdgeRects must run before updateLayoutParams, which clears and refills
     * systemGestureRects, and the container must exist before updateLayoutParams reads its params;
     * it starts with MATCH_PARENT params that onMeasure later narrows.
     */
    public DtDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initEdgeRects();
        drawerContainer = new DtDrawerContainer(context, attrs, defStyle);
        updateLayoutParams();
    }

    /**
     * Only an Activity context with immersion on yields a nonzero inset; any other context gives
     * 0.
     */
    private int getStatusBarHeight() {
        if (statusBarImmerse && context instanceof Activity) {
            return AndTools.getStatusBarHeight((Activity)context);
        }
        return 0;
    }

    @Override
    public void setDrawerSize(int drawerWidth, int drawerHeight) {
        this.drawerWidth = drawerWidth;
        this.drawerHeight = drawerHeight;
    }

    @Override
    public void openDrawer() {
        // Maps slideType to START for LEFT and END otherwise before asking DrawerLayout.
        int direction = Gravity.START;
        if (slideType == SlideType.LEFT) {
            direction = Gravity.START;
        } else {
            direction = Gravity.END ;
        }
        if(!isDrawerOpen(direction)) {
            //if drawer not open,open it
            openDrawer(direction);
        }
    }

    @Override
    public void setDrawerContentView(View contentView) {
        if (contentView != null) {
            // The inset is read at this call, so setIsStatusBarImmerse must come first to affect
            // it; the call also sets the left, right and bottom padding to 0.
            contentView.setPadding(0, getStatusBarHeight(), 0, 0);
            // Afterwards the container holds only this view, which getDrawerView relies on.
            drawerContainer.removeAllViews();
            drawerContainer.addView(contentView);
            // Removing then re-adding makes the container the last child of this layout.
            removeView(drawerContainer);
            addView(drawerContainer);
        }
    }

    @Override
    public void closeDrawer() {
        int direction = Gravity.START;
        if (slideType == SlideType.LEFT) {
            direction = Gravity.START;
        } else {
            direction = Gravity.END ;
        }
        if(isDrawerOpen(direction)) {
            closeDrawer(direction);
        }
    }

    @Override
    public void removeContentView(View v) {
        if (v != null) {
            drawerContainer.removeView(v);
        }
    }

    /**
     * Also creates the listener list and the bridge listener, so it must run in the constructor
     * before any DtDrawerListener is added.
     */
    protected void initEdgeRects() {
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = AndTools.getScreenWidth(context);
        int screenHeight = AndTools.getScreenHeight(context);
        // 20 dp rounded to pixels: density 2.75 gives (int)(55 + 0.5) = 55.
        int edgeWidth = (int)(20 * density + 0.5f);
        // Full-height strips at the left and right screen edges; only the one on the drawer's side
        // goes into systemGestureRects.
        leftEdgeRect = new Rect(0, 0, edgeWidth, screenHeight);
        rightEdgeRect = new Rect(screenWidth - edgeWidth, 0, screenWidth, screenHeight);
        systemGestureRects = new ArrayList<>();
        setDrawerLockMode(LOCK_MODE_UNLOCKED);
        drawerListeners = new ArrayList<>();
        //2.事件监听
        addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Iterating a copy lets a listener remove itself inside the callback without a
                // ConcurrentModificationException; null entries are skipped.
                for (DtDrawerListener drawerListener : new ArrayList<>(drawerListeners)) {
                    if (drawerListener != null) {
                        drawerListener.onDrawerOpened();
                    }
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                for (DtDrawerListener drawerListener : new ArrayList<>(drawerListeners)) {
                    if (drawerListener != null) {
                        drawerListener.onDrawerClosed();
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private Rect                  leftEdgeRect;
    private Rect                  rightEdgeRect;
    private List<Rect>            systemGestureRects;
    private Method                exclusionRectsMethod;

    /**
     * Calls View.setSystemGestureExclusionRects by reflection, looking the method up once and
     * caching it; lookup or call failures are only printed and leave exclusion unset. Does nothing
     * in grayMode.
     */
    private void updateGestureExclusion(List<Rect> systemGestureRects) {
        if (!grayMode) {
            try {
                if (exclusionRectsMethod == null) {
                    Class[] classes = new Class[] {List.class};
                    exclusionRectsMethod = View.class.getDeclaredMethod("setSystemGestureExclusionRects", classes);
                    exclusionRectsMethod.setAccessible(true);
                }
                exclusionRectsMethod.invoke(this, systemGestureRects);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also points the gesture exclusion strip at the drawer's edge, so setSlideType changes both
     * the gravity and the excluded side.
     */
    private void updateLayoutParams() {
        boolean isLeft = (slideType == SlideType.LEFT);
        LayoutParams params = (LayoutParams)drawerContainer.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        params.gravity = isLeft ? Gravity.LEFT : Gravity.RIGHT;
        drawerContainer.setLayoutParams(params);
        systemGestureRects.clear();
        systemGestureRects.add(isLeft ? leftEdgeRect : rightEdgeRect);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners added before detaching are dropped, so callers must register again after
        // reattaching.
        drawerListeners.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The exclusion API exists from Android Q on; it is reapplied on every draw and every
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion(systemGestureRects);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateGestureExclusion(systemGestureRects);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the container's size before DrawerLayout measures it. A positive offset wins: width
        // 1080 with offset 200 gives an 880-wide drawer.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams params = (LayoutParams)drawerContainer.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(width, height);
        }
        // Taller than wide, width takes drawerWidth and height drawerHeight; wider than tall, they
        // trade places, so with both set a 600 by 1000 request becomes 1000 wide and 600 high.
        boolean isScreenFolded = height > width;
        //if set offset
        if (width > 0 && offset > 0) {
            params.width = width - offset;
        } else if (drawerWidth > 0){
            //new set width
            boolean shouldNotifyAction = !isScreenFolded;
            params.width = !shouldNotifyAction ? drawerWidth : drawerHeight;
        }
        if (drawerHeight > 0) {
            boolean shouldNotifyAction = isScreenFolded;
            params.height =!shouldNotifyAction ? drawerWidth: drawerHeight;
        } else {
            params.height = height;
        }
        drawerContainer.setLayoutParams(params);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addDrawerListener(DtDrawerListener listener) {
        if (listener != null) {
            drawerListeners.add(listener);
        }
    }

    @Override
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // generateLayoutParams converts the plain params into this layout's DrawerLayout params
        // before they are applied.
        setLayoutParams(generateLayoutParams(params));
    }

    @Override
    public void setContainerBg(Drawable drawable) {
        if (drawerContainer != null) {
            drawerContainer.setBackground(drawable);
        }
    }

    @Override
    public Drawable getContainerBg() {
        if (drawerContainer != null) {
            return drawerContainer.getBackground();
        }
        return null;
    }

    @Override
    public SlideType getSlideType() {
        return slideType;
    }

    @Override
    public View getDrawerView() {
        if (drawerContainer != null && drawerContainer.getChildCount() > 0) {
            // The content view set through setDrawerContentView, or null before one is set.
            return drawerContainer.getChildAt(0);
        }
        return null;
    }

    @Override
    public void removeDrawerListener(DtDrawerListener listener) {
        if (listener != null) {
            drawerListeners.remove(listener);
        }
    }

    public void setIsStatusBarImmerse(boolean isStatusBarImmerse) {
        this.statusBarImmerse = isStatusBarImmerse;
    }

    @Override
    public boolean isOpen() {
        int direction = slideType == SlideType.LEFT ? Gravity.START : Gravity.END;
        return isDrawerOpen(direction);
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void setSlideType(SlideType slideType) {
        this.slideType = slideType;
        updateLayoutParams();
    }

    @Override
    public void setEnablePull(boolean enablePull) {
        // 设置 DrawerLayout 的滑动打开和关闭的全局开关
        //抽屈力拉控制
        int lockMode = enablePull ? LOCK_MODE_UNLOCKED : LOCK_MODE_LOCKED_CLOSED;
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and blocks swipe opening; this int overload
        // applies the mode to drawers at both edges.
        setDrawerLockMode(lockMode);
    }

}
