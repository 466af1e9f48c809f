/*
 * A FrameLayout that hosts a MetaBallsGLSurfaceView next to other child views and keeps the
 * surface's balls in step with those children. attachSurfaceView stores the surface and builds a
 * pre-draw listener, and onAttachedToWindow registers that listener. Before every draw of the view
 * tree, updateChildStates compares each non-surface child's position, scale and alpha with a
 * cached snapshot. When a child has moved, it makes the surface refresh its balls and render
 * again. The snapshots are also read by isAnimating. A second group of methods sizes and places
 * the island child, depending on whether the search child is visible, and the style setters pass
 * their values on to the surface.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.WeakHashMap;

public class MetaBallsGLContainerView extends FrameLayout {

    /**
     * Set only by attachSurfaceView. Every method checks it for null before using it, so the
     * container works without a surface but does no drawing.
     */
    public MetaBallsGLSurfaceView surfaceView;
    /**
     * onAttachedToWindow registers whatever this field holds, so attachSurfaceView must run before
     * the view is attached for tracking to happen. onDetachedFromWindow removes this same
     * instance, so replace it only while the view is detached.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    // 快照缓存：View -> State
    public WeakHashMap<View, ViewSnapshot> snapshots = new WeakHashMap<>();

    // 稳定帧延迟阈值 (ms)
    // 如果 View 状态在 50ms 内没有变化，就认为动画结束
    private static final long STABLE_THRESHOLD = 50;

    public MetaBallsGLContainerView(Context context) {
        super(context);
    }

    public MetaBallsGLContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetaBallsGLContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach and removed on every detach, so repeated attach
        // and detach cycles do not stack listeners.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // 附加到窗口时触发一次追踪刷新
        startTracking();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局变化时，无论追踪状态如何，都强制更新一次视觉
        if (surfaceView != null) {
            surfaceView.refreshBalls();
        } else {
            DingtalkBaseTraceUtils.e("MetaBallsGLContainerView", "onLayout: glSurfaceView is null!");
        }
    }

    /**
     * 空闲回调，当前无操作
     */
    public void onIdle() {
    }

    /**
     * 绑定 SurfaceView 到容器中，这样容器可以直接触发 SurfaceView 的刷新
     *
     * @param surface 绑定的 SurfaceView
     */
    public void attachSurfaceView(MetaBallsGLSurfaceView surface) {
        this.surfaceView = surface;
        surface.setParentContainer(this);
        // Returning true lets the draw go ahead. The scan runs on every pre-draw pass, and that
        // pass is the only time the animating flags are re-evaluated.
        this.preDrawListener = () -> {
            triggerTracking(this);
            return true;
        };
    }

    /**
     * In this mode the surface draws only when asked, and startTracking asks whenever a tracked
     * child changes.
     */
    public void setWhenDirtyRendering() {
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    public void setContinuousRendering() {
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
    }

    /**
     * 触发追踪 (主动或被动)
     */
    public static void triggerTracking(MetaBallsGLContainerView container) {
        // 每次渲染前扫描，如果有变化就自动触发 requestRender，如果没变化就不触发 (但也不撤销)
        container.updateChildStates();
    }

    /**
     * Called once on attach, and from updateChildStates once for each changed child. If several
     * children change in the same pass, it refreshes and requests a render several times.
     */
    public void startTracking() {
        if (surfaceView != null) {
            // 强制刷新并显示
            surfaceView.refreshBalls();
            // 请求渲染一次以显示状态
            surfaceView.requestRender();
            DingtalkBaseTraceUtils.e("MetaBallsGLContainerView",
                    "startTrackingIfNeeded: GLSurfaceView forced visible and updated");
        } else {
            DingtalkBaseTraceUtils.e("MetaBallsGLContainerView",
                    "startTrackingIfNeeded: glSurfaceView is null!");
        }
    }

    /**
     * 每次渲染前由 PreDraw 触发，负责扫描状态变化
     */
    public final void updateChildStates() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // 排除 SurfaceView 自身
            if (child == surfaceView) {
                continue;
            }

            ViewSnapshot snapshot = snapshots.get(child);
            // A fresh snapshot captures the current state, so isChanged is false on this same
            // pass. A newly added child does not trigger a render until it actually moves, and its
            // animating flag stays false.
            if (snapshot == null) {
                snapshot = new ViewSnapshot(child);
                snapshots.put(child, snapshot);
            }

            // Children are compared with the last captured state, not with the previous frame. For
            // example, a drift of 0.05 px per frame does not count until the total passes 0.1 px,
            // and then the snapshot is captured again. With no change, a child whose last capture
            // was at t=1000 stays animating at a pass at t=1040 and is cleared at a pass at
            // t=1060.
            if (snapshot.isChanged(child)) {
                // 如果状态变化，更新快照并标记为动画中
                snapshot.capture(child);
                snapshot.animating = true;

                startTracking();

            } else {
                // 状态没变化
                if (System.currentTimeMillis() - snapshot.lastUpdateTime > STABLE_THRESHOLD) {
                    // 如果已经很久没变了，认为动画结束
                    snapshot.animating = false;
                }
                // 否则保持当前状态
            }
        }
    }

    /**
     * Returns true if any snapshot is flagged, or if any non-surface child reports transient
     * state, even when none of its tracked values moved.
     */
    public final boolean isAnimating() {
        // 遍历所有快照，只要有一个在“动画中”，就继续保持追踪
        for (ViewSnapshot state : snapshots.values()) {
            if (state.animating) {
                return true;
            }
        }
        // 还需要检查子 View 是否有 TransientState (强制保活)
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != surfaceView && child.hasTransientState()) {
                return true;
            }
        }
        return false;
    }

    // ==================== Internal Helper: 子 View 状态快照 ====================

    public static class ViewSnapshot {
        /**
         * getX and getY include translation, so both layout moves and translation animations
         * count. The tolerances are 0.1 px for position and 0.01 for scale and alpha.
         */
        public float x, y;
        public float scaleX, scaleY;
        public float alpha;
        public boolean animating = false;
        /**
         * Wall-clock milliseconds of the last capture. It is written only by capture and is used
         * for the 50 ms stability check.
         */
        public long lastUpdateTime = 0;

        public ViewSnapshot(View v) {
            capture(v);
        }

        public boolean isChanged(View v) {
            return Math.abs(v.getX() - x) > 0.1f ||
                    Math.abs(v.getY() - y) > 0.1f ||
                    Math.abs(v.getScaleX() - scaleX) > 0.01f ||
                    Math.abs(v.getScaleY() - scaleY) > 0.01f ||
                    Math.abs(v.getAlpha() - alpha) > 0.01f;
        }

        /**
         * Taking a new capture also restarts the stability window, because it resets
         * lastUpdateTime.
         */
        public void capture(View v) {
            this.x = v.getX();
            this.y = v.getY();
            this.scaleX = v.getScaleX();
            this.scaleY = v.getScaleY();
            this.alpha = v.getAlpha(); // 抓取透明度
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    // 自动计算最大可用宽度
    public int getMaxIslandWidth() {
        // Children are found by id. If two children share an id, the last match wins here.
        View islandViewTmp = null;
        View searchViewTmp = null;

        // 1. 查找最新的引用 (纯读取，无副作用)
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == surfaceView) continue;

            if (child.getId() == R.id.view_header_island_layout) {
                islandViewTmp = child;
            } else if (child.getId() == R.id.view_header_search_layout) {
                searchViewTmp = child;
            }
        }

        final View islandView = islandViewTmp;
        final View searchView = searchViewTmp;

        if (islandView == null) {
            DingtalkBaseTraceUtils.e("MetaBallsGLContainerView",
                    "getMaxIslandWidth: islandView not found, returning 0");
            return 0;
        }
        // LayoutParams here resolves to FrameLayout.LayoutParams, so children must carry that type
        // for the cast to hold.
        LayoutParams p = (LayoutParams) islandView.getLayoutParams();
        int containerW = getWidth();
        int startMargin = p.leftMargin;

        // Example: a container 400 px wide, an island leftMargin of 16, a search width of 80 with
        // rightMargin 12, and 16dp equal to 32 px gives 400-16-92-32=260. With no visible search
        // child, the result is 400-16=384.
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            // 有搜索框的情况：为搜索框留出空间
            LayoutParams searchP = (LayoutParams) searchView.getLayoutParams();
            int searchTotalWidth = searchP.width + searchP.rightMargin;

            // 额外预留 16dp 间距
            return containerW - startMargin - searchTotalWidth - AndTools.dp2px(getContext(), 16f);
        } else {
            // 无搜索框的情况：填满整个 FrameLayout 的剩余空间
            return containerW - startMargin;
        }
    }

    /**
     * 动态修改 Island 的宽度
     */
    public void resizeIslandView() {
        // Before layout, getWidth is 0, so any positive margin makes the result negative and
        // nothing is resized.
        int newIslandWidth = getMaxIslandWidth();
        View islandViewTmp = null;
        if (newIslandWidth > 0) {
            // 1. 重新查找引用
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // This loop takes the first matching island, while getMaxIslandWidth takes the
                // last. The two differ only when ids are duplicated.
                if (child != surfaceView && child.getId() == R.id.view_header_island_layout) {
                    islandViewTmp = child;
                    break;
                }
            }
            // 2. 如果找到了，应用新宽度
            if (islandViewTmp != null) {
                applyIslandWidth(newIslandWidth, islandViewTmp, (LayoutParams) islandViewTmp.getLayoutParams());
            }
        }
    }


    public final void applyIslandWidth(int newIslandWidth,
                                       View islandView,
                                       LayoutParams params) {
        if (newIslandWidth > 0) {
            // 1. 以新宽度为上限测量 Island View
            islandView.measure(
                    MeasureSpec.makeMeasureSpec(newIslandWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(islandView.getHeight(), MeasureSpec.EXACTLY)
            );

            int targetWidth = newIslandWidth;
            int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

            View searchView = null;
            // This lookup does not skip the surface, unlike the lookups above. It stops at the
            // first match.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getId() == R.id.view_header_search_layout) {
                    searchView = child;
                    break;
                }
            }

            // A visible search child moves the island to the right edge. Otherwise the island
            // stays on the left.
            if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
                // 设置 Gravity 为右侧垂直居中
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }

            params.gravity = gravity;
            params.width = targetWidth;

            // Setting the params triggers a new layout, and onLayout then refreshes the balls.
            islandView.setLayoutParams(params);
        }
    }

    /**
     * 设置球体周围的描边颜色
     *
     * @param color ARGB 格式的像素整数
     */
    public void setBorderColor(int color) {
        // Like the other setters, this does nothing when no surface is attached, so values set
        // before attachSurfaceView are not kept.
        if (surfaceView != null) {
            surfaceView.setBorderColor(color);
        }
    }

    /**
     * 设置描边的宽度
     *
     * @param width 描边宽度
     */
    public void setBorderWidth(float width) {
        if (surfaceView != null) {
            surfaceView.setBorderWidth(width);
        }
    }

    /**
     * 设置球体的填充颜色
     *
     * @param color ARGB 格式的像素整数
     */
    public void setFillColor(int color) {
        if (surfaceView != null) {
            surfaceView.setFillColor(color);
        }
    }

    /**
     * 设置半径缩放 (柔和度/融合强度)
     *
     * @param scale 缩放系数 (默认 0.5)
     */
    public void setRadiusScale(float scale) {
        if (surfaceView != null) {
            surfaceView.setRadiusScale(scale);
        }
    }

    /**
     * 获取当前的半径缩放系数
     *
     * @return 缩放系数
     */
    public float getRadiusScale() {
        // With no surface, this and the other getters return fixed values: 0.5 here, 1.5 for
        // border width and 24 for smoothK.
        return surfaceView != null ? surfaceView.getRadiusScale() : 0.5f;
    }

    /**
     * 获取描边宽度
     */
    public float getBorderWidth() {
        return surfaceView != null ? surfaceView.getBorderWidth() : 1.5f;
    }

    /**
     * 设置圆滑系数
     *
     * @param k 圆滑度
     */
    public void setSmoothK(float k) {
        if (surfaceView != null) {
            surfaceView.setSmoothK(k);
        }
    }

    /**
     * 获取当前的圆滑系数
     */
    public float getSmoothK() {
        return surfaceView != null ? surfaceView.getSmoothK() : 24.0f;
    }
}
