/*
 * View helpers for scroll hit-testing, stub replacement, click throttling, visibility and position
 * checks, and background setting. canScrollAtPoint descends from a root into the visible child
 * under a point; locatePointInChild shifts the point into each child's coordinates and the caller
 * shifts it back. replaceStubWith copies the stub's inflated id and delegates to
 * replaceViewInGroup. isDoubleClick shares the static lastClickTime among all callers.
 * disableClickFor restores clickability through a delayed main-handler post.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.Failures;
import unnamed.MainHandler2;
import unnamed.NestedScrollCallbacks;
import android.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.TextViewHelper;
import androidx.annotation.UiThread;

public class ViewUtils {

    public static boolean canScrollDownAt(View rootView, PointF point) {
        return canScrollAtPoint(rootView, 1, point);
    }

    public static boolean canScrollUpAt(View rootView, PointF point) {
        return canScrollAtPoint(rootView, -1, point);
    }

    /**
     * 返回true表示point处的View在direction方向上不能继续滚动
     */
    public static boolean canScrollAtPoint(@Nullable View rootView, int direction, @Nullable PointF point) {
        if (rootView == null) {
            return false;
        }
        if (rootView.canScrollVertically(direction) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(rootView instanceof ViewGroup) || point == null) {
            return true;
        }
        ViewGroup parent = (ViewGroup) rootView;
        int childCount = parent.getChildCount();
        PointF tmpPoint = new PointF();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (locatePointInChild(rootView, child, point.x, point.y, tmpPoint)) {
                // The point is moved into child coordinates for the recursive call and moved back
                // afterwards, so the caller's PointF comes back unchanged.
                point.offset(tmpPoint.x, tmpPoint.y);
                boolean result = canScrollAtPoint(child, direction, point);
                point.offset(-tmpPoint.x, -tmpPoint.y);
                return result;
            }
        }
        // When no visible child lies under the point, nothing can scroll there.
        return true;
    }

    /***
     * ViewStub替换为指定的view
     * @return 替换后的view
     */
    @UiThread
    public static View replaceStubWith(ViewStub viewStub, View view) {
        if (viewStub == null || view == null) {
            return null;
        }

        int stubId = viewStub.getInflatedId();
        // NO_ID means the stub declared no inflatedId, so newView keeps its own id.
        if (stubId != View.NO_ID) {
            view.setId(stubId);
        }
        ViewParent parent = viewStub.getParent();
        if (parent instanceof ViewGroup) {
            replaceViewInGroup(viewStub, view, (ViewGroup) parent);
            return view;
        } else {
            Failures.fail("ViewStub must have a non-null ViewGroup viewParent");
            return null;
        }
    }

    public static boolean isScrollableOrPager(View view) {
        return isScrollableView(view) || view instanceof ViewPager || view instanceof NestedScrollCallbacks;
    }

    public static final long DEFAULT_CLICK_DELAY = 50;
    public static long lastClickTime;
    public final static long CLICK_INTERVAL = 400;

    /**
     * 判断是否是双击
     * @return 是否是双击，true为双击
     */
    public synchronized static boolean isDoubleClick() {
        // elapsedRealtime is unaffected by changes to the wall clock.
        long time = SystemClock.elapsedRealtime();
        boolean isDoubleClick = false;
        // lastClickTime moves only on a click that is not a double click, so the window is
        // measured from the last accepted click. Clicks at 0, 300 and 500 ms give false, true,
        // false.
        if (time - lastClickTime < CLICK_INTERVAL) {
            isDoubleClick = true;
        } else {
            lastClickTime = time;
        }
        return isDoubleClick;
    }
    
    /**
     * 判断触摸点是否在这个View内 仅针对MOVE事件
     */
    public static boolean isTouchInsideView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        boolean isInnerView = false;
        float currentX = ev.getRawX();
        float currentY = ev.getRawY();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Only ACTION_MOVE can return true. Screen coordinates are compared with the measured size
        // and the comparisons are strict, so a touch exactly on an edge counts as outside.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && currentX > location[0]
                && currentX < location[0] + view.getMeasuredWidth() && currentY > location[1]
                && currentY < location[1] + view.getMeasuredHeight()) {
            isInnerView = true;
        }
        return isInnerView;
    }

    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView
               || view instanceof RecyclerView
               || view instanceof WebView || view instanceof NestedScrollView;
    }

    public static boolean isPointInView(View view, int rawX, int rawY, int slop) {
        int[] loc2 = new int[2];
        view.getLocationOnScreen(loc2);
        int left2 = loc2[0];
        int top2 = loc2[1];
        int right2 = left2 + view.getMeasuredWidth();
        int bottom2 = top2 + view.getMeasuredHeight();
        // The bounds are inclusive and widened by slop on all four sides. A view spanning x 100 to
        // 200 with slop 10 accepts rawX from 90 to 210.
        return rawX >= left2 - slop && rawX <= right2 + slop && rawY >= top2 - slop
               && rawY <= bottom2 + slop;
    }

    /**
     * 判断一个点是否在一个child坐标系中，并把坐标点变换到child的坐标系中
     * @param x parent中的x坐标
     * @param y parent中的y坐标
     * @param outPointOfChild 若上述点经过转换落在了child坐标系的范围内，则会返回child坐标系的偏移量，否则无任何变化
     * @return 如果x，y经过偏移后落入到child的坐标系内，为true，否则为false
     */
    public static boolean locatePointInChild(@Nullable View parent, @Nullable View child, float x, float y,
                                          @Nullable PointF outPointOfChild) {
        if (parent == null || child == null) {
            return false;
        }
        boolean result = false;
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        final float[] localXY = new float[]{0.0f, 0.0f};
        // Example: x 50, parent scrollX 0 and child left 30 give local x 20.
        localXY[0] += x + parent.getScrollX() - child.getLeft();
        localXY[1] += y + parent.getScrollY() - child.getTop();

        if (localXY[0] >= 0 && localXY[1] >= 0 && localXY[0] < child.getWidth() && localXY[1] < child.getHeight()) {
            result = true;
        }
        if (result){
            if (outPointOfChild != null) {
                // The offset is stored, not the local point. In the example above it is 20 - 50 =
                // -30, and adding it to x yields the child coordinate 20.
                outPointOfChild.set(localXY[0] - x, localXY[1] - y);
            }
        }
        return result;
    }

    public static boolean isVisibleOnScreen(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity.getWindow() == null) {
                return false;
            }
            int[] locationOnScreen = new int[2];
            view.getLocationInWindow(locationOnScreen);
            // Only the top-left corner is tested, against the decor view size. A view that starts
            // past the right or bottom edge fails; negative positions pass.
            return  locationOnScreen[0] < activity.getWindow().getDecorView().getWidth() &&
                    locationOnScreen[1] < activity.getWindow().getDecorView().getHeight();
        } else {
            Rect visibleRect = new Rect();
            // For contexts other than an Activity, the global visible rectangle must overlap the
            // screen rectangle.
            return view.getGlobalVisibleRect(visibleRect)
                    && visibleRect.intersect(0, 0,
                    AndTools.getScreenWidth(view.getContext()),
                    AndTools.getScreenHeight(view.getContext()));
        }
    }

    /**
     * 短暂禁用View的点击
     */
    public static void disableClickTemporarily(@Nullable View view) {
        disableClickFor(view, DEFAULT_CLICK_DELAY);
    }

    /**
     * 禁用View的点击delay时间
     * @param view 想要禁用点击的View
     * @param delay 时间（毫秒）
     */
    public static void disableClickFor(@Nullable final View view, long delay) {
        if (view == null) {
            return;
        }
        // The earlier state is captured so the restore does not make a view clickable that was not
        // clickable before.
        final boolean clickable = view.isClickable();
        view.setClickable(false);
        MainHandler2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(clickable);
            }
        }, delay);
    }

    /**
     * 删除ViewTreeObserver中的GlobalLayoutListener。封装本方法，避免误用触发异常。
     */
    public static void removeGlobalLayoutListenerSafely(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (viewTreeObserver == null || listener == null) {
            return;
        }
        try {
            // ViewTreeObserver throws IllegalStateException when the observer is no longer alive;
            // that case is printed and ignored.
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    @UiThread
    /**
     * ViewStub替换为指定的view
     */
    public static void replaceViewInGroup(ViewStub oldView, View newView, ViewGroup parent) {
        if (oldView == null || newView == null || parent == null) {
            return;
        }
        // The index is read before removal so newView takes the stub's slot, and the stub's layout
        // params are reused. removeViewInLayout skips a layout request; the addView that follows
        // issues one.
        int index = parent.indexOfChild(oldView);
        parent.removeViewInLayout(oldView);
        final ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
        if (layoutParams != null) {
            parent.addView(newView, index, layoutParams);
        } else {
            parent.addView(newView, index);
        }
    }

    /**
     * RelativeLayout设置背景
     */
    @Deprecated
    public static void setLayoutBackgroundDeprecated(RelativeLayout relativeLayout, Drawable drawable) {
        setBackgroundCompat(relativeLayout, drawable);
    }

    public static void setTextWithAutoFit(final TextView text, final String content, final int minFontSize, final int fontSize,
                                     final int maxWidthRes, final int unit) {
        text.setText(content);
        // fontSize is applied at once. After the next layout pass the one-shot listener removes
        // itself first, so a relayout caused by TextViewHelper.autoFit does not run it again, then
        // passes the size bounds to autoFit.
        TextViewHelper.prepareAutoFit(text, 0);
        text.setTextSize(unit, fontSize);

        text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextViewHelper.autoFit(text, minFontSize, fontSize, maxWidthRes, unit);
            }
        });
    }

    /**
     * Check the sdk version before building the api >= 16.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view == null || drawable == null){
            return;
        }
        // setBackground exists only from API 16; older devices take the deprecated setter.
        if (AndTools.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
