/*
 * Moves bottom-anchored child views of a host ViewGroup up and down, either under the finger
 * through a ViewDragHelper or by animation through a DtScrollHelper, and reports open, close and
 * slide progress to listeners. Each registered child is wrapped in a DrawerHolder whose offsets
 * count the pixels of the child showing above the container's bottom edge, so the child's top is
 * the container height minus its offset. The host must pass touch events to shouldInterceptTouch
 * and handleTouchEvent, call layoutDrawers from its layout pass, and call computeDrawerScroll from
 * its scroll computation so that both kinds of movement advance. The fields draggingDrawer,
 * openedDrawer, lastDragX and lastDragY carry state between the drag callbacks during one gesture,
 * and they are reset when the drag helper goes idle.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

import unnamed.MathUtils;
import android.annotation.NonNull;

/**
 * Owns one ViewDragHelper and one DtScrollHelper for its container. The methods that take a View
 * find the drawer through findDrawerByView, so the view must first be registered with addDrawer or
 * addDrawerWithState.
 */
public class DtDrawer {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    /**
     * These values are shared by DrawerHolder.state and DrawerHolder.displayState. STATE_HIDDEN
     * makes computeOffset return 0, which puts the child's top on the container's bottom edge.
     */
    public static final int STATE_CLOSED = 1;
    public static final int STATE_OPENED = 2;
    public static final int STATE_DRAGGING = 3;
    public static final int STATE_HIDDEN = 4;
    /**
     * Compared with the release velocity reported by ViewDragHelper, which is in pixels per
     * second. A vertical release faster than this picks open or close from the direction alone.
     */
    public static final int MIN_FLING_VELOCITY = 4000;
    public ViewDragHelper dragHelper;
    public ViewGroup container;
    public DtScrollHelper scrollHelper;
    /**
     * Set when tryCaptureView accepts a child and cleared when the drag helper returns to idle.
     * The position and release callbacks act only on this holder.
     */
    public DrawerHolder draggingDrawer;
    /**
     * The drawer last reported open by a drag, by smoothOpenDrawer, or by the idle handling. In
     * single-drawer mode its listener can refuse recapture, and closeOpenedDrawer animates this
     * holder.
     */
    public DrawerHolder openedDrawer;
    public ProgressCallback progressListener;
    /**
     * Set true when the drag helper enters its dragging state and set false again when it becomes
     * idle.
     */
    public boolean dragging = false;
    /**
     * lastDragY keeps the dy of the latest clampViewPositionVertical call, and lastDragX is always
     * written as 0 there. Both are passed to canCaptureDrawer and are zeroed at idle.
     */
    public int lastDragY = 0;
    public int lastDragX = 0;
    /**
     * Kept in registration order. Lookups compare views by identity and return the first holder
     * that matches.
     */
    public List<DrawerHolder> drawers = new ArrayList<>(2);
    /**
     * Changes four things: which listener may refuse capture, which child order the drag helper
     * uses, how the clamp callback finds its holder, and where the hide and open animations read
     * the starting offset.
     */
    public boolean multiDrawerMode = false;
    public boolean elasticEnabled = false;

    /**
     * Builds the drag callback as an anonymous class that reads and writes this instance's fields,
     * then creates the ViewDragHelper on the container with that callback.
     */
    public DtDrawer(ViewGroup container) {
        // With a null container the constructor returns before scrollHelper and dragHelper are
        // created, so both stay null.
        if (container == null) {
            return;
        }
        this.container = container;
        this.scrollHelper = new DtScrollHelper(container.getContext());
        ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
            // Decides whether the drag helper may take hold of a child. When it accepts, the
            // matching holder becomes draggingDrawer and is marked STATE_DRAGGING.
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Capture is refused while a programmatic animation is running, so the scroller
                // and the finger never move the same view at once.
                if (scrollHelper.isScrolling()) {
                    logDebug("DtDrawer.tryCaptureView[0]:child=%s/%s,left=%s,top=%s,right=%s,bottom=%s",
                            child.getClass().getSimpleName(), child.getContentDescription(), child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    return false;
                }
                // In single-drawer mode, only the listener of the drawer that is already open is
                // asked. A true result from canCaptureDrawer blocks the drag.
                if (!multiDrawerMode) {
                    if (openedDrawer != null && openedDrawer.view == child) {
                        final DrawerListener dl = openedDrawer.listener;
                        if (dl != null && dl.canCaptureDrawer(lastDragX, lastDragY)) {
                            logDebug("DtDrawer.tryCaptureView[1]:child=%s/%s,left=%s,top=%s,right=%s,bottom=%s",
                                    child.getClass().getSimpleName(), child.getContentDescription(), child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                            return false;
                        }
                    }
                }
                for (DrawerHolder holder : drawers) {
                    if (holder == null) {
                        continue;
                    }
                    if (holder.view != child) {
                        continue;
                    }
                    // Children that are not VISIBLE are skipped, so a hidden or gone view is never
                    // captured even if it is registered.
                    if (child.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    // In multi-drawer mode, each matching holder's own listener may refuse.
                    // Breaking out of the loop falls through to the final return false.
                    if (multiDrawerMode) {
                        final DrawerListener dl = holder.listener;
                        if (dl != null && dl.canCaptureDrawer(lastDragX, lastDragY)) {
                            break;
                        }
                    }
                    // savedOffset must be read before displayState becomes STATE_DRAGGING. With
                    // STATE_DRAGGING, computeOffset just returns currentOffset and no longer
                    // derives the offset from the closed or opened state. onViewReleased compares
                    // this value with the end position to apply the snap distance.
                    holder.savedOffset = holder.computeOffset();
                    draggingDrawer = holder;
                    holder.displayState = STATE_DRAGGING;
                    return true;
                }
                logDebug("DtDrawer.tryCaptureView[3]:child=%s/%s,left=%s,top=%s,right=%s,bottom=%s",
                        child.getClass().getSimpleName(), child.getContentDescription(), child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                return false;
            }

            // Only the dragging and idle states are handled. The settling state is ignored, so the
            // open or closed outcome is decided once a settle animation has stopped.
            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    dragging = true;
                    return;
                }
                if (state == ViewDragHelper.STATE_IDLE) {
                    // A do-while(false) used as a block that can be broken out of. The reset after
                    // it runs even when no drawer was captured.
                    do {
                        if (null == draggingDrawer || null == draggingDrawer.view) {
                            break;
                        }
                        // The drawer counts as opened only when its offset plus openedInset equals
                        // the measured height exactly. For example, with height 800 and inset 100,
                        // an offset of 700 gives 800 and is opened, while 699 is reported as
                        // closed.
                        int heightAfterUnlock = draggingDrawer.currentOffset + draggingDrawer.openedInset;
                        if (heightAfterUnlock == draggingDrawer.view.getMeasuredHeight()) {
                            openedDrawer = draggingDrawer;
                            if (null != openedDrawer.listener) {
                                openedDrawer.listener.onDrawerOpened();
                            }
                            draggingDrawer.displayState = STATE_OPENED;
                            // Listeners that implement HolderProgressCallback first receive the
                            // holder together with the value, then every progress listener gets
                            // the plain value.
                            if (progressListener instanceof HolderProgressCallback) {
                                ((HolderProgressCallback) progressListener).onDrawerProgressOf(draggingDrawer, 100);
                            }
                            if (progressListener != null) {
                                progressListener.onProgress(100);
                            }
                        } else {
                            // Any other end position, including a partial one, is treated as
                            // closed and clears openedDrawer.
                            if (null != draggingDrawer.listener) {
                                draggingDrawer.listener.onDrawerClosed();
                            }
                            draggingDrawer.displayState = STATE_CLOSED;
                            openedDrawer = null;
                            if (progressListener instanceof HolderProgressCallback) {
                                ((HolderProgressCallback) progressListener).onDrawerProgressOf(draggingDrawer, 0);
                            }
                            if (progressListener != null) {
                                progressListener.onProgress(0);
                            }
                        }
                    } while (false);
                    // The per-gesture fields are cleared so the next capture starts from zeros and
                    // no captured holder.
                    lastDragY = 0;
                    lastDragX = 0;
                    draggingDrawer = null;
                    dragging = false;
                }
            }

            // Keeps currentOffset equal to the visible height during a drag or settle, and turns
            // the position into a percentage between the closed and fully shown positions.
            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (null != draggingDrawer) {
                    draggingDrawer.currentOffset = container.getHeight() - top;
                    // Percentages are sent only when a progress listener is set and the holder's
                    // state is STATE_CLOSED. The listener's slide callbacks sit inside this block,
                    // so they also need a progress listener to be set.
                    if (!(progressListener == null || draggingDrawer.state != STATE_CLOSED)) {
                        // For example, with container 1000, closedOffset 200, measured height 800
                        // and top 500: offset = 300, range = 600, percent = 50. The clamp keeps
                        // top within range, so the value stays between 0 and 100.
                        int offset = container.getHeight() - top - draggingDrawer.closedOffset;
                        int range = changedView.getMeasuredHeight() - draggingDrawer.closedOffset;
                        // When range is 0 the drawer cannot move past its closed height, and 100
                        // is reported instead of dividing by zero.
                        int percent = range == 0 ? 100 : offset * 100 / range;
                        if (progressListener instanceof HolderProgressCallback) {
                            ((HolderProgressCallback) progressListener).onDrawerProgressOf(draggingDrawer, percent);
                        }
                        progressListener.onProgress(percent);
                        if (null != draggingDrawer.listener) {
                            draggingDrawer.listener.onDrawerSlide(percent);
                        }

                        final DrawerListener listener = draggingDrawer.listener;
                        if (null != listener && listener instanceof ExtendedDrawerListener) {
                            ((ExtendedDrawerListener) listener).onDrawerSlideOf(draggingDrawer, percent);
                        }
                    }
                }
            }

            // ViewDragHelper calls this for each child index from the top down when it looks for
            // the child under a pointer. In multi-drawer mode the index is moved down to the
            // nearest lower visible child that DtDrawerUtils.isLayerEnabled accepts. If there is
            // none, the index is returned unchanged.
            @Override
            public int getOrderedChildIndex(int index) {
                if (multiDrawerMode) {
                    for (int currentIndex = index; currentIndex >= 0; currentIndex--) {
                        final View currView = container.getChildAt(currentIndex);
                        if (currView.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        if (DtDrawerUtils.isLayerEnabled(currView)) {
                            logDebug("DtDrawer.getOrderedChildIndex:child=%s/%s,index=%s,i=%s",
                                    currView.getClass().getSimpleName(), currView.getContentDescription(), index, currentIndex);
                            return currentIndex;
                        }
                    }
                }
                return index;
            }

            // Picks the final position for a released drawer and starts the settle animation. The
            // checks run in this order: half-height threshold, snap distance, fling velocity, then
            // the listener's interceptRelease.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (null == draggingDrawer) {
                    return;
                }
                if (null == draggingDrawer.view) {
                    return;
                }
                if (draggingDrawer.view != releasedChild) {
                    return;
                }

                do {
                    // Only holders whose state is STATE_CLOSED are settled. Any other holder is
                    // left where it was released, and only the container is invalidated.
                    if (draggingDrawer.state != STATE_CLOSED) {
                        break;
                    }
                    // The number of pixels showing above the container's bottom, which is the same
                    // value onViewPositionChanged keeps in currentOffset.
                    int desiredPadding = container.getHeight() - releasedChild.getTop();
                    float openThreshold = 0.5f;
                    if (null != draggingDrawer.listener && draggingDrawer.listener instanceof ExtendedDrawerListener) {
                        openThreshold = ((ExtendedDrawerListener) draggingDrawer.listener).getOpenThreshold();
                    }
                    // With measured height 800 and the default threshold 0.5, a release showing
                    // less than 400 pixels is set to close.
                    boolean toClose = (desiredPadding < releasedChild.getMeasuredHeight() * openThreshold);
                    // The snap distance is applied only when the threshold chose to close. diff is
                    // the start offset minus the current one, so pulling the drawer up further
                    // than the snap distance (for example saved 200, now 350, snap 100, diff -150)
                    // turns the result into open.
                    if (toClose && draggingDrawer.listener instanceof ExtendedDrawerListener) {
                        final float snap = ((ExtendedDrawerListener) draggingDrawer.listener).getSnapDistance();
                        final float diff = draggingDrawer.savedOffset - draggingDrawer.computeOffset();
                        if (snap > 0.0F && Math.abs(diff) > snap) {
                            toClose = (diff > 0);
                        }
                    }
                    // Unless the listener turns fling off, a fast release overrides both rules
                    // above: moving down (positive yvel) closes and moving up opens.
                    if (!(draggingDrawer.listener instanceof ExtendedDrawerListener)
                            || !((ExtendedDrawerListener) draggingDrawer.listener).isFlingDisabled()) {
                        if (Math.abs(yvel) > MIN_FLING_VELOCITY) {
                            toClose = (yvel > 0);
                        }
                    }
                    // When interceptRelease returns true, the drawer settles at its opened
                    // position minus openedInset instead of the choice made above.
                    boolean interceptViewRelease = false;
                    if (null != draggingDrawer.listener
                            && draggingDrawer.listener instanceof ExtendedDrawerListener) {
                        interceptViewRelease = ((ExtendedDrawerListener) draggingDrawer.listener)
                                .interceptRelease(draggingDrawer, toClose);
                        if (interceptViewRelease) {
                            draggingDrawer.currentOffset = (draggingDrawer.view.getMeasuredHeight() - draggingDrawer.openedInset);
                            dragHelper.settleCapturedViewAt(0, container.getHeight() - draggingDrawer.currentOffset);
                        }
                    }
                    if (draggingDrawer != null) {
                        logDebug("DtDrawer.onViewReleased[3]:toClose=%s,padding=%s,height=%s,interceptViewRelease=%s,curPosition=%s",
                                toClose,
                                desiredPadding,
                                releasedChild.getMeasuredHeight(),
                                interceptViewRelease,
                                draggingDrawer.currentOffset);
                        // Default settle: close to the closed height, or open so the whole
                        // measured height shows. currentOffset is set ahead of time to the target.
                        if (!interceptViewRelease) {
                            if (toClose) {
                                draggingDrawer.currentOffset = draggingDrawer.closedOffset;
                                dragHelper.settleCapturedViewAt(0, container.getHeight() - draggingDrawer.closedOffset);
                            } else {
                                draggingDrawer.currentOffset = draggingDrawer.view.getMeasuredHeight();
                                dragHelper.settleCapturedViewAt(0, container.getHeight() - releasedChild.getMeasuredHeight());
                            }
                        }
                    }
                } while (false);

                // Invalidating starts the redraw cycle. The settle only advances while
                // computeDrawerScroll keeps calling continueSettling.
                container.invalidate();
            }

            // Returns the child's measured height for a registered drawer and 0 otherwise. A
            // non-zero range is what lets ViewDragHelper treat vertical movement past the touch
            // slop as a drag of that child.
            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                for (DrawerHolder holder : drawers) {
                    if (holder == null) {
                        continue;
                    }
                    if (holder.view != child) {
                        continue;
                    }
                    final int height = child.getMeasuredHeight();
                    logDebug("DtDrawer.getViewVerticalDragRange:child=%s/%s,height=%s",
                            child.getClass().getSimpleName(), child.getContentDescription(), height);
                    return height;
                }
                logDebug("DtDrawer.getViewVerticalDragRange:child=%s/%s,height=%s",
                        child.getClass().getSimpleName(), child.getContentDescription(), 0);
                return 0;
            }

            // Limits the proposed top of a dragged child. Because ViewDragHelper passes top as the
            // old top plus dy, top - dy is the child's current top. Any failed holder check
            // returns 0 as the top.
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int ret = top - dy;
                lastDragX = 0;
                // Records the step for the canCaptureDrawer calls of later captures, and clears
                // the horizontal value.
                lastDragY = dy;
                DrawerHolder holder = draggingDrawer;
                if (multiDrawerMode) {
                    holder = findDrawerByView(child);
                }
                if (null == holder) {
                    return 0;
                }
                if (null == holder.view) {
                    return 0;
                }
                if (holder.view != child) {
                    return 0;
                }
                if (holder.state != STATE_CLOSED) {
                    return 0;
                }
                // The top may not go above the point where the whole child shows (container height
                // minus measured height), nor below the point where only closedOffset shows.
                final int maxVerticalOffset = container.getHeight() - child.getMeasuredHeight();
                final int maxDraggingOffset = container.getHeight() - holder.closedOffset;
                // The damped path is used only for downward steps with room to move. The fraction
                // top / maxDraggingOffset is eased and handed to MathUtils.dampedOffset together
                // with the step and the current top.
                if (elasticEnabled && dy > 0 && maxDraggingOffset > 0) {
                    // 弹性拖动：越接近闭合位置阻尼越大
                    final float ease = easeProgress(top * 1.0F / maxDraggingOffset);
                    ret = (int) MathUtils.dampedOffset(1.0F, ease, dy, ret);
                } else {
                    ret = top;
                }
                // For example, with container 1000, child height 800 and closedOffset 200, the top
                // is held within 200 to 800.
                ret = Math.max(ret, maxVerticalOffset);
                ret = Math.min(ret, maxDraggingOffset);
                return ret;
            }
        };
        this.dragHelper = ViewDragHelper.create(container, dragCallback);
    }

    /**
     * Linear search of drawers by reference. Null entries are skipped, and null is returned when
     * nothing matches.
     */
    public final DrawerHolder findDrawerByView(View view) {
        for (DrawerHolder holder : drawers) {
            if (holder == null) {
                continue;
            }
            if (holder.view == view) {
                return holder;
            }
        }
        return null;
    }

    public DrawerHolder getDraggingDrawer() {
        return this.draggingDrawer;
    }

    public ViewDragHelper getDragHelper() {
        return dragHelper;
    }

    /**
     * Ease-out curve 1 - (1 - p)^2. For example, 0.5 gives 0.75 and 0.9 gives 0.99. Input outside
     * 0 to 1 returns 0.
     */
    public final float easeProgress(float progress) {
        if (progress < 0 || progress > 1) {
            return 0;
        }
        final float remaining = 1 - progress;
        return 1 - remaining * remaining;
    }

    /**
     * 获取当前是否为多Drawer机制
     */
    public boolean isMultiDrawerMode() {
        return multiDrawerMode;
    }

    /**
     * 是否需要拦截当前的事件
     *
     * @param ev MotionEvent
     * @return 是否需要拦截
     */
    public boolean shouldInterceptTouch(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 需要在宿主添加的布局函数内调用，以对之前添加进来的drawer进行布局
     */
    public void layoutDrawers(boolean changed, int l, int t, int r, int b) {
        // Drawers with STATE_CLOSED are placed by their computeOffset: closedOffset, the height
        // minus the inset when opened, 0 when hidden, or currentOffset while moving. Placement
        // uses the container's own height, not the passed bounds.
        if (null == container) {
            return;
        }
        for (DrawerHolder holder : drawers) {
            if (holder == null) {
                continue;
            }
            if (null == holder.view) {
                continue;
            }
            if (holder.state != STATE_CLOSED) {
                continue;
            }
            // For example, container 1000 with closedOffset 200 puts the child's top at 800. The
            // bottom is that top plus the measured height, so it may extend below the container.
            int childTop = container.getHeight() - holder.computeOffset();
            holder.view.layout(0, childTop, r, childTop + holder.view.getMeasuredHeight());
        }
    }

    /**
     * 由于拦截后Child不会接收到对应的事件序列，故需要在proxy的onTouchEvent(...)中转发给ViewDragHelper
     *
     * @param ev MotionEvent
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        // Always returns true, so the host reports the event as consumed and keeps getting the
        // rest of the gesture.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    public void logDebug(@NonNull String format, Object... args) {
        // The string is formatted and logged only when Doraemon.getRunningMode() returns 1, so
        // other modes skip the formatting cost.
        if (1 == Doraemon.getRunningMode()) {
            Log.i("DtDrawer", String.format(format, args));
        }
    }

    /**
     * 设置是否是多Drawer共存的交互机制
     *
     * @param multiDrawerMode 多Drawer共存的交互机制, 单开or多开
     */
    public void setMultiDrawerMode(boolean multiDrawerMode) {
        this.multiDrawerMode = multiDrawerMode;
    }

    /**
     * 设置Drawer拖动动画回调
     *
     * @param progressListener 拖动进度回调
     */
    public void setProgressListener(ProgressCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置是否开启弹性拖动
     */
    public void setElasticEnabled(boolean enabled) {
        this.elasticEnabled = enabled;
    }

    /**
     * 以动画的方式隐藏Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     */
    @Deprecated
    public void smoothHideDrawer(View child, final int duration, final ProgressCallback callback) {
        // Scrolls the drawer by its current visible height. When the callback reaches 100, the
        // holder is marked hidden with an offset of 0.
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder) {
            return;
        }
        // Multi-drawer mode derives the distance from displayState through computeOffset.
        // Single-drawer mode uses the stored currentOffset.
        int dy = isMultiDrawerMode() ? holder.computeOffset() : holder.currentOffset;
        smoothMoveOpenedDrawer(holder, 0, dy, duration, new DtDrawer.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress >= 100) {
                    holder.currentOffset = 0;
                    holder.displayState = STATE_HIDDEN;
                }
                if (callback != null) {
                    if (callback instanceof HolderProgressCallback) {
                        ((HolderProgressCallback) callback).onDrawerProgressOf(holder, progress);
                    }
                    callback.onProgress(progress);
                }
            }
        });
    }


    /**
     * 以动画的方式隐藏Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     * @param callback 成功或失败的回调
     * @return 是否需要消费本次动作
     */
    public boolean smoothHideDrawerV2(View child, final int duration, final CancelableProgressCallback callback) {
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder) {
            return false;
        }
        if (null == holder.view) {
            return false;
        }
        if (holder.displayState == STATE_HIDDEN) {
            return false;
        }
        logDebug("DtDrawer.smoothHideDrawerV2[0]:child=%s/%s,curPos=%s", holder.view.getClass().getSimpleName(), holder.view.getContentDescription(), holder.currentOffset);
        int dy = isMultiDrawerMode() ? holder.computeOffset() : holder.currentOffset;
        smoothMoveOpenedDrawerV2(holder, 0, dy, duration, new CancelableProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress >= 100) {
                    holder.currentOffset = 0;
                    holder.displayState = STATE_HIDDEN;
                }
                if (callback != null) {
                    if (callback instanceof HolderProgressCallback) {
                        ((HolderProgressCallback) callback).onDrawerProgressOf(holder, progress);
                    }
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onCancelled() {
                holder.currentOffset = 0;
                holder.displayState = STATE_HIDDEN;
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
        return true;
    }

    /**
     * 以动画的方式移动Drawer
     *
     * @param holder   holder
     * @param dx       水平偏移
     * @param dy       垂直偏移
     * @param duration 动画时长
     */
    @Deprecated
    public final void smoothMoveOpenedDrawer(final DrawerHolder holder, final int dx, final int dy, final int duration, final ProgressCallback callback) {
        // Starts a DtScrollHelper animation on the holder's view and turns each scroll step into a
        // percentage of dy for the callback. A null holder or view does nothing.
        if (null == holder) {
            return;
        }
        if (null == holder.view) {
            return;
        }
        logDebug("DtDrawer.smoothMoveOpenedDrawer[0]:child=%s/%s,dx=%s,dy=%s,duration=%s",
                holder.view.getClass().getSimpleName(), holder.view.getContentDescription(), dx, dy, duration);
        scrollHelper.smoothScrollBy(
                holder.view, dx, dy, duration, new DtScrollHelper.OnScrollListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Steps are reported only for holders whose state is STATE_CLOSED. The dy
                        // != 0 check prevents division by zero.
                        if (holder.state != STATE_CLOSED) {
                            return;
                        }
                        if (dy != 0) {
                            // For example, with dy 400, an oldScrollY of 100 gives 25. The
                            // absolute value makes both directions count upward.
                            final int progress = Math.abs((oldScrollY * 100 / dy));
                            holder.displayState = STATE_DRAGGING;
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onScrollFinished(View view) {
                        if (callback != null) {
                            callback.onProgress(100);
                        }
                    }
                }
        );
        container.invalidate();
    }

    /**
     * Same as smoothMoveOpenedDrawer, except that when the scroll finishes the callback's
     * onCancelled is called instead of onProgress(100). The V2 wrappers therefore apply their
     * final state in onCancelled.
     */
    public final void smoothMoveOpenedDrawerV2(final DrawerHolder holder, final int dx, final int dy, final int duration, final CancelableProgressCallback callback) {
        if (null == holder) {
            return;
        }
        if (null == holder.view) {
            return;
        }
        logDebug("DtDrawer.smoothMoveOpenedDrawerV2[0]:child=%s/%s,dx=%s,dy=%s",
                holder.view.getClass().getSimpleName(), holder.view.getContentDescription(), dx, dy);
        scrollHelper.smoothScrollBy(
                holder.view, dx, dy, duration, new DtScrollHelper.OnScrollListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (holder.state != STATE_CLOSED) {
                            return;
                        }
                        if (dy != 0) {
                            final int progress = Math.abs((oldScrollY * 100 / dy));
                            holder.displayState = STATE_DRAGGING;
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onScrollFinished(View view) {
                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }
                }
        );
        container.invalidate();
    }

    /**
     * 以动画的方式显示Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     * @param callback 进度回调
     */
    public void smoothOpenDrawer(View child, final int duration, final ProgressCallback callback) {
        // Animates the drawer up so its whole measured height shows. At 100 it records the opened
        // state, sets openedDrawer and calls onDrawerOpened.
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder) {
            return;
        }
        if (null == holder.view) {
            return;
        }
        logDebug("DtDrawer.smoothOpenDrawer[0]:child=%s/%s,duration=%s", holder.view.getClass().getSimpleName(), holder.view.getContentDescription(), duration);
        // The remaining hidden height is negated. For example, height 800 with 200 showing gives
        // dy = 600, which is passed as -600.
        int dy = isMultiDrawerMode() ? (holder.view.getMeasuredHeight() - holder.computeOffset()) : (holder.view.getMeasuredHeight() - holder.currentOffset);
        smoothMoveOpenedDrawer(holder, 0, -dy, duration, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress >= 100) {
                    holder.currentOffset = holder.view.getMeasuredHeight();
                    holder.displayState = STATE_OPENED;
                    openedDrawer = holder;
                    if (null != holder.listener) {
                        holder.listener.onDrawerOpened();
                    }
                }
                if (callback != null) {
                    if (callback instanceof HolderProgressCallback) {
                        ((HolderProgressCallback) callback).onDrawerProgressOf(holder, progress);
                    }
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * 以动画的方式显示Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     * @param callback 进度回调
     */
    @Deprecated
    public void smoothShowDrawer(View child, final int duration, final ProgressCallback callback) {
        // Moves the drawer by the negated closedOffset, which brings a hidden drawer (offset 0)
        // back up to its closed height. At 100 the holder is marked closed.
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder) {
            return;
        }
        smoothMoveOpenedDrawer(holder, 0, holder.closedOffset * (-1), duration, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress >= 100) {
                    holder.currentOffset = holder.closedOffset;
                    holder.displayState = STATE_CLOSED;
                }
                if (callback != null) {
                    if (callback instanceof HolderProgressCallback) {
                        ((HolderProgressCallback) callback).onDrawerProgressOf(holder, progress);
                    }
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * 以动画的方式显示Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     * @param callback 成功或失败的回调
     * @return 是否需要消费本次动作
     */
    public boolean smoothShowDrawerV2(View child, final int duration, final CancelableProgressCallback callback) {
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder) {
            return false;
        }
        if (null == holder.view) {
            return false;
        }
        // Only a hidden drawer can be shown. Any other display state returns false and nothing is
        // animated.
        if (holder.displayState != STATE_HIDDEN) {
            return false;
        }
        logDebug("DtDrawer.smoothShowDrawerV2[0]:child=%s/%s", holder.view.getClass().getSimpleName(), holder.view.getContentDescription());
        smoothMoveOpenedDrawerV2(holder, 0, holder.closedOffset * (-1), duration, new CancelableProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress >= 100) {
                    holder.currentOffset = holder.closedOffset;
                    holder.displayState = STATE_CLOSED;
                }
                if (callback != null) {
                    if (callback instanceof HolderProgressCallback) {
                        ((HolderProgressCallback) callback).onDrawerProgressOf(holder, progress);
                    }
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onCancelled() {
                holder.currentOffset = holder.closedOffset;
                holder.displayState = STATE_CLOSED;
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
        return true;
    }

    /**
     * Stops the drag helper's current drag or settle.
     */
    public void abort() {
        this.dragHelper.abort();
    }

    /**
     * Stops the programmatic animation started through scrollHelper.
     */
    public void stopScroll() {
        this.scrollHelper.stopScroll();
    }

    /**
     * 添加News级别的Drawer抽象层，并指定当前Drawer的显示状态
     *
     * @param child         Drawer的真实View
     * @param closedOffset  Drawer的闭合高度
     * @param displayState  Drawer当前的显示状态
     * @param drawerListener Drawer状态变更回调
     * @return Drawer的抽象层对象
     */
    public DrawerHolder addDrawerWithState(View child, int closedOffset, int displayState, DrawerListener drawerListener) {
        // Returns null if the container or child is null. A newly added holder starts with state
        // STATE_CLOSED and with currentOffset equal to closedOffset.
        if (null == container || null == child) {
            return null;
        }
        // Adding the same view again only replaces closedOffset and the listener. Its offsets and
        // display state stay as they were, and no duplicate entry is added.
        DrawerHolder exists = findDrawerByView(child);
        if (null != exists) {
            exists.closedOffset = closedOffset;
            exists.listener = drawerListener;
            return exists;
        }
        final DrawerHolder holder = new DrawerHolder(this, child);
        holder.listener = drawerListener;
        holder.state = STATE_CLOSED;
        holder.closedOffset = closedOffset;
        holder.currentOffset = closedOffset;
        holder.displayState = displayState;

        drawers.add(holder);
        return holder;
    }

    /**
     * 添加News级别的Drawer抽象层
     *
     * @param child         Drawer的真实View
     * @param closedOffset  Drawer的闭合高度
     * @param drawerListener Drawer状态变更回调
     * @return Drawer的抽象层对象
     */
    public DrawerHolder addDrawer(View child, int closedOffset, DrawerListener drawerListener) {
        // Same as addDrawerWithState with STATE_CLOSED as the initial display state.
        return addDrawerWithState(child, closedOffset, STATE_CLOSED, drawerListener);
    }

    /**
     * Closes openedDrawer without a completion callback.
     */
    public void closeOpenedDrawer(int duration) {
        closeOpenedDrawerWithCallback(duration, null);
    }

    /**
     * 关闭当前已展开的Drawer
     *
     * @param duration 动画时长
     * @param callback 成功或失败的回调
     */
    public void closeOpenedDrawerWithCallback(int duration, final CancelableProgressCallback callback) {
        // With no open drawer, progress 0 is reported right away (the holder-aware callback
        // receives a null holder). The passed callback is not invoked.
        if (null == openedDrawer || null == openedDrawer.view) {
            DingtalkBaseTraceUtils.traceDragView("closeCurrentOpenedDrawer but mOpenedDrawerHolder info is null");
            if (progressListener != null) {
                if (progressListener instanceof HolderProgressCallback) {
                    ((HolderProgressCallback) progressListener).onDrawerProgressOf(openedDrawer, 0);
                }
                progressListener.onProgress(0);
            }
            return;
        }
        if (null != openedDrawer && null != openedDrawer.view) {
            // For a holder whose state is STATE_CLOSED, dy is the height above the closed line.
            // For example, offset 800 with closedOffset 200 scrolls by 600. dx is used only when
            // the state is STATE_OPENED.
            int dx = 0;
            if (openedDrawer.state == STATE_OPENED) {
                dx = openedDrawer.currentOffset - openedDrawer.closedOffset;
            }
            int dy = 0;
            if (openedDrawer.state == STATE_CLOSED) {
                dy = openedDrawer.currentOffset - openedDrawer.closedOffset;
            }
            // onClose is sent before the animation starts. onDrawerClosed follows when the scroll
            // finishes.
            if (null != openedDrawer.listener) {
                openedDrawer.listener.onClose();
            }
            logDebug("DtDrawer.closeCurrentOpenedDrawer[0]:child=%s/%s,dx=%s,dy=%s", openedDrawer.view.getClass().getSimpleName(), openedDrawer.view.getContentDescription(), dx, dy);
            scrollHelper.smoothScrollBy(
                    openedDrawer.view, dx, dy, duration, new DtScrollHelper.OnScrollListener() {
                        @Override
                        public void onScrollFinished(View view) {
                            // The finish handler reads openedDrawer live. If it was cleared in the
                            // meantime, no closed state or callbacks are applied.
                            if (null != openedDrawer) {
                                openedDrawer.currentOffset = openedDrawer.closedOffset;
                                openedDrawer.displayState = STATE_CLOSED;
                                if (null != openedDrawer.listener) {
                                    openedDrawer.listener.onDrawerClosed();
                                }
                                // The holder-aware callback runs before openedDrawer is cleared,
                                // so it still receives the holder. The plain progress 0 and the
                                // completion signal onCancelled come afterwards.
                                if (progressListener instanceof HolderProgressCallback) {
                                    ((HolderProgressCallback) progressListener).onDrawerProgressOf(openedDrawer, 0);
                                }
                                openedDrawer = null;
                                if (progressListener != null) {
                                    progressListener.onProgress(0);
                                }
                                if (callback != null) {
                                    callback.onCancelled();
                                }
                            }
                        }

                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // A local copy is taken so the null and state checks and the updates
                            // refer to the same holder.
                            final DrawerHolder openedDrawerCpy = openedDrawer;
                            if (null == openedDrawerCpy || openedDrawerCpy.state != STATE_CLOSED) {
                                return;
                            }
                            openedDrawerCpy.displayState = STATE_DRAGGING;
                            // Here currentOffset holds the height above the closed line, not the
                            // full visible height. For example, container 1000, scrollY 600 and
                            // closedOffset 200 give 200, and with measured height 800 the
                            // percentage is 200 * 100 / 600 = 33.
                            openedDrawerCpy.currentOffset = (container.getHeight() - scrollY - openedDrawerCpy.closedOffset);
                            // 到此完成坐标系转化 从parent的尺度转化到Dragger的坐标尺度
                            int percent = ((openedDrawerCpy.currentOffset) * 100) / (view.getMeasuredHeight() - openedDrawerCpy.closedOffset);
                            if (null != progressListener) {
                                if (progressListener instanceof HolderProgressCallback) {
                                    ((HolderProgressCallback) progressListener).onDrawerProgressOf(openedDrawerCpy, percent);
                                }
                                progressListener.onProgress(percent);
                            }
                            if (null != openedDrawer.listener) {
                                openedDrawer.listener.onDrawerSlide(percent);
                            }
                            if (callback != null) {
                                callback.onProgress(percent);
                            }
                        }
                    });
            container.invalidate();
        }
    }

    /**
     * 关闭某个Drawer
     *
     * @param child    Drawer的真实View
     * @param duration 动画时长
     * @param callback 成功或失败的回调
     */
    public void closeDrawer(View child, int duration, final CancelableProgressCallback callback) {
        // Works like closeOpenedDrawerWithCallback, but for any registered view. When the view is
        // not found, progress 0 is reported and the callback is not invoked.
        final DrawerHolder holder = findDrawerByView(child);
        if (null == holder || null == holder.view) {
            DingtalkBaseTraceUtils.traceDragView("closeCurrentOpenedDrawer but holder info is null");
            if (progressListener != null) {
                if (progressListener instanceof HolderProgressCallback) {
                    ((HolderProgressCallback) progressListener).onDrawerProgressOf(holder, 0);
                }
                progressListener.onProgress(0);
            }
            return;
        }
        int dx = 0;
        if (holder.state == STATE_OPENED) {
            dx = holder.currentOffset - holder.closedOffset;
        }
        int dy = 0;
        if (holder.state == STATE_CLOSED) {
            dy = holder.currentOffset - holder.closedOffset;
        }
        if (null != holder.listener) {
            holder.listener.onClose();
        }
        logDebug("DtDrawer.closeCurrentOpenedDrawer[0]:child=%s/%s,dx=%s,dy=%s", holder.view.getClass().getSimpleName(), holder.view.getContentDescription(), dx, dy);
        scrollHelper.smoothScrollBy(
                holder.view, dx, dy, duration, new DtScrollHelper.OnScrollListener() {
                    @Override
                    public void onScrollFinished(View view) {
                        if (null != holder) {
                            holder.currentOffset = holder.closedOffset;
                            holder.displayState = STATE_CLOSED;
                            if (null != holder.listener) {
                                holder.listener.onDrawerClosed();
                            }
                            // openedDrawer is cleared only when it refers to this holder, so
                            // closing another drawer keeps the open one tracked.
                            if (openedDrawer == holder) {
                                openedDrawer = null;
                            }
                            if (progressListener != null) {
                                if (progressListener instanceof HolderProgressCallback) {
                                    ((HolderProgressCallback) progressListener).onDrawerProgressOf(holder, 0);
                                }
                                progressListener.onProgress(0);
                            }
                            if (callback != null) {
                                callback.onCancelled();
                            }
                        }
                    }

                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (null == holder || holder.state != STATE_CLOSED) {
                            return;
                        }
                        holder.displayState = STATE_DRAGGING;
                        holder.currentOffset = (container.getHeight() - scrollY - holder.closedOffset);
                        // 到此完成坐标系转化 从parent的尺度转化到Dragger的坐标尺度
                        int percent = ((holder.currentOffset) * 100) / (view.getMeasuredHeight() - holder.closedOffset);
                        if (null != progressListener) {
                            if (progressListener instanceof HolderProgressCallback) {
                                ((HolderProgressCallback) progressListener).onDrawerProgressOf(holder, percent);
                            }
                            progressListener.onProgress(percent);
                        }
                        if (null != holder.listener) {
                            holder.listener.onDrawerSlide(percent);
                        }
                        if (callback != null) {
                            callback.onProgress(percent);
                        }
                    }
                }
        );

        container.invalidate();
    }


    /**
     * The programmatic scroll takes priority. The drag helper's settle is advanced only once the
     * scroll helper has no more steps, and each active frame invalidates the container to get the
     * next one.
     */
    public void computeDrawerScroll() {
        if (container == null) {
            return;
        }
        if (this.scrollHelper.computeScrollOffset()) {
            container.invalidate();
            return;
        }
        if (this.dragHelper.continueSettling(true)) {
            container.invalidate();
        }
    }

    /**
     * Receives per-drawer events. Slide events come from the drag and close paths, onDrawerOpened
     * from the idle handling and smoothOpenDrawer, onDrawerClosed when a drag or close ends, and
     * onClose before a close animation starts.
     */
    public static interface DrawerListener {
        /**
         * Drawer在拖动过程中的回调
         *
         * @param progress 进度
         */
        void onDrawerSlide(int progress);

        /**
         * Drawer打开时的回调
         */
        void onDrawerOpened();

        /**
         * Drawer关闭时的回调
         */
        void onDrawerClosed();

        /**
         * 关闭当前的Drawer
         */
        void onClose();

        /**
         * 判断是否拦截本次拖动
         *
         * @param x 水平拖动距离
         * @param y 垂直拖动距离
         * @return true时当前Drawer不会被捕获拖动
         */
        boolean canCaptureDrawer(int x, int y);
    }

    /**
     * Asked only during a drag release (threshold, snap, fling and interceptRelease) and on each
     * drag step (onDrawerSlideOf) when the drawer's listener implements this type.
     */
    public static interface ExtendedDrawerListener extends DrawerListener {
        /**
         * Drawer正在拖动过程中的回调(自定义Drawer的回调)
         *
         * @param holder   自定义Drawer的holder
         * @param progress 进度
         */
        void onDrawerSlideOf(final DrawerHolder holder, int progress);

        /**
         * 设置某个Drawer的展开阈值
         *
         * @return 展开阈值百分比 [0.0f, 1.0f]
         */
        float getOpenThreshold();

        /**
         * 是否禁止Drawer的Fling
         *
         * @return Drawer的Fling是否被禁止
         */
        boolean isFlingDisabled();

        /**
         * 释放时的吸附距离，超过设定的吸附距离后按拖动方向决定开合
         *
         * @return 吸附距离
         */
        float getSnapDistance();

        /**
         * 释放时机告诉开发者，willCollapse参数代表如果不拒绝释放，DtDrawer将会执行的动作
         *
         * @param holder      自定义Drawer的holder
         * @param willCollapse DtDrawer预计的释放后动作，true执行Collapse动画，false执行Expand动画
         * @return 是否拒绝Expand或者Collapse动画，true需要接管动画的执行，false接受系统默认行为
         */
        boolean interceptRelease(final DrawerHolder holder, final boolean willCollapse);

    }


    /**
     * Wherever a progress callback is invoked in this class, an instance of this type first gets
     * onDrawerProgressOf with the holder and then the plain onProgress value.
     */
    public static interface HolderProgressCallback extends CancelableProgressCallback {
        /**
         * Drawer任意状态变化时候的回调
         *
         * @param holder 变更状态的Drawer数据holder
         */
        void onDrawerStateChanged(DrawerHolder holder);

        /**
         * Drawer打开进度变化时的回调
         *
         * @param holder 变更状态的Drawer数据holder
         */
        void onDrawerProgressOf(final DrawerHolder holder, int progress);
    }


    /**
     * In the V2 animations and the close methods, onCancelled is also the signal that the scroll
     * has finished.
     */
    public static interface CancelableProgressCallback extends ProgressCallback {
        /**
         * 动画取消时的回调
         */
        void onCancelled();
    }


    /**
     * Receives a percentage: 0 to 100 from the drag and close paths, and the absolute ratio of
     * scroll to dy from the move animations.
     */
    public static interface ProgressCallback {
        /**
         * 进度回调出口
         *
         * @param progress 拖动的进度
         */
        void onProgress(int progress);
    }


    /**
     * State for one registered drawer view. All offsets count pixels showing above the container's
     * bottom edge, except while a close animation writes currentOffset relative to the closed
     * line.
     */
    public static class DrawerHolder {
        public final View view;
        public final DtDrawer owner;
        public DrawerListener listener;
        /**
         * Starts as STATE_OPENED but is set to STATE_CLOSED by addDrawerWithState. The drag,
         * release, layout and animation-progress code acts only when it equals STATE_CLOSED.
         */
        public int state = STATE_OPENED;
        /**
         * The visual state that methods change as the drawer moves: closed, opened, hidden, or
         * dragging while in motion. computeOffset derives the offset from it.
         */
        public int displayState = STATE_CLOSED;
        public int closedOffset = 0;
        public int currentOffset = 0;
        /**
         * Pixels subtracted from the full height when the drawer counts as opened. It is used in
         * computeOffset, the idle open check and the intercepted release target.
         */
        public int openedInset = 0;
        /**
         * The offset recorded when the drag was captured, compared with the release offset to
         * apply the snap distance.
         */
        public int savedOffset = 0;

        public DrawerHolder(DtDrawer owner, View view) {
            this.owner = owner;
            this.view = view;
        }

        /**
         * Maps the display state to an offset. For example, with height 800, inset 100 and
         * closedOffset 200: closed gives 200, opened gives 700, hidden gives 0, and dragging gives
         * currentOffset.
         */
        public int computeOffset() {
            switch (displayState) {
                case STATE_CLOSED:
                    return closedOffset;
                case STATE_OPENED: {
                    if (null == view) {
                        return 0;
                    }
                    return view.getMeasuredHeight() - openedInset;
                }
                case STATE_HIDDEN:
                    return 0;
                default:
                    return currentOffset;
            }
        }

        /**
         * Delegates to the owner's smoothOpenDrawer with this holder's view.
         */
        public void openDrawer(final int duration, final ProgressCallback callback) {
            owner.smoothOpenDrawer(view, duration, callback);
        }
    }
}
