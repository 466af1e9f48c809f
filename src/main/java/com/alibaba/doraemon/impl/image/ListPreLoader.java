/*
 * Preloads images for list items just beyond the visible rows of an AbsListView by binding
 * requests to a small rotating set of hidden ImageView targets. onScroll compares the first
 * visible position with the previous one to pick a direction, and preload then walks up to
 * mMaxPreload positions that way, skipping the range covered last time. For each model the
 * provider returns, a request is built once and cached, then bound to the next PreloadTarget from
 * the queue, which ignores every image set on it. cancelAll clears the targets' requests, onPause
 * returns the targets to the shared pool, and onResume refills the queue.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.image.DrawableBindListener;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 图片预加载类
 */
public class ListPreLoader<T> implements AbsListView.OnScrollListener {

    public static final String TAG = "ListPreLoader";

    public static boolean sPrintDebugLog;

    /**
     * Example: a fling that starts with position 10 first visible and stops with position 35 first
     * visible moves 25 items, which is over the limit.
     */
    private static final int FAST_SCROLL_LIMIT = 20; // 大于这个具体scroll item 是异常滑动 当前是20个item

    /**
     * View tag keys: the first stores the request last bound to a target so cancelAll can read it
     * back, and the second marks a view as a preload target.
     */
    public static final int TAG_DRAWABLE_REQUEST = 1075382290;
    public static final int TAG_PRELOAD = 1075382312;
    /**
     * An empty request bound in place of a target's real request when that target is cancelled or
     * its drawable has been bound.
     */
    private static final ImageDrawableRequest REQUEST_FOR_CANCEL = new ImageDrawableRequest();

    /**
     * getPreloadRequest may return null to skip a model; getPreloadItems may return several models
     * for one adapter position.
     */
    public interface PreloadModelProvider<U> {

        @Nullable
        ImageDrawableRequest getPreloadRequest(@NonNull U model);

        @NonNull
        List<U> getPreloadItems(int position);
    }

    /**
     * mLastStart and mLastEnd bound the half-open range [start, end) preloaded last time, so the
     * next pass in the same direction does not request those positions again.
     */
    private int mLastStart;
    private int mLastEnd;
    private int mMaxPreloadTargetNum;

    private boolean mInFling;
    /**
     * Starts at -1 so the first onScroll at position 0 counts as a downward scroll.
     */
    private int mLastFirstVisible = -1;
    private int mTotalItemCount;
    /**
     * Stays -1 until onScrollStateChanged is first called, so isFastScrollToIdle takes neither the
     * fling nor the idle branch before that.
     */
    private int mScrollState = -1;
    private int mLastStartFlingFirstVisible;
    /**
     * Direction of the last preload; a change of direction cancels every target.
     */
    private boolean mIsIncreasing = true;
    /**
     * Keyed by model, so models need consistent equals and hashCode for a cached request to be
     * found; at most 500 entries are kept.
     */
    private LruCache<T, ImageDrawableRequest> mRequestLruCache = new LruCache<T, ImageDrawableRequest>(500);

    /**
     * 如果数据在起始位置发生添加设置该参数为true
     */
    private final boolean mAppendStart;
    private final int mMaxPreload;

    private PreloadModelProvider<T> mPreloadModelProvider;
    private final PreloadTargetQueue mPreloadTargetQueue;
    protected final ImageMagician mMagician;

    public ListPreLoader(@NonNull Context context, @Nullable PreloadModelProvider<T> preloadModelProvider, int maxPreload) {
        this(context, preloadModelProvider, maxPreload, false);
    }

    public ListPreLoader(@NonNull Context context, @Nullable PreloadModelProvider<T> preloadModelProvider, int maxPreload, boolean appendStart) {
        this(context, preloadModelProvider, maxPreload, maxPreload, appendStart);
    }

    /**
     * @param context
     * @param preloadModelProvider 生成DrawableRequest 以及提供需要预加载的项目 可传null
     * @param maxPreload           从位移pos 开始 预加载正向/反向maxPreload 个items
     * @param maxPreloadTargetNum  预加载实体 ImageView 的数量
     * @param appendStart          数据在起始位置发生添加时设为true
     */
    public ListPreLoader(@NonNull Context context, @Nullable PreloadModelProvider<T> preloadModelProvider,
                         int maxPreload, int maxPreloadTargetNum, boolean appendStart) {
        this.mPreloadModelProvider = preloadModelProvider;
        this.mMaxPreload = maxPreload;
        this.mMaxPreloadTargetNum = maxPreloadTargetNum;
        // The queue holds one target more than mMaxPreloadTargetNum.
        this.mPreloadTargetQueue = new PreloadTargetQueue(context, mMaxPreloadTargetNum + 1);
        // Can be null, in which case loadRequest and cancel do nothing.
        mMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.mAppendStart = appendStart;
    }

    /**
     * Returns true only when the list goes idle after moving more than FAST_SCROLL_LIMIT positions
     * since the fling began; it then cancels everything and preloads by itself, so onScroll skips
     * its own preload. Example: fling starts at 10, goes idle at 40 with 8 rows visible; 30 > 20
     * and downward, so the range resets and preloading starts at 48. mTotalItemCount still holds
     * the previous count here because onScroll updates it only afterwards.
     */
    private boolean isFastScrollToIdle(int firstVisible, int visibleItemCount, int totalItemCount) {
        boolean isFastIdle = false;
        boolean isIdle = false;
        boolean direction = false;//默认 false 向上滚动 ;true = 向下滚动
        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && !mInFling) {
            // fling
            mLastStartFlingFirstVisible = firstVisible;
            mInFling = true;
        } else if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mInFling = false;
            int scrollItemCount = firstVisible - mLastStartFlingFirstVisible;
            direction = scrollItemCount > 0 ? true : false;//默认 false 向上滚动 ;true = 向下滚动
            if (Math.abs(scrollItemCount) > FAST_SCROLL_LIMIT) {
                // 异常滑动 --->  fling and over CANCEL ALL
                isFastIdle = true;
                cancelAll();
            }
            isIdle = true;
            mLastStartFlingFirstVisible = firstVisible;
        }

        // Items added at the start shift every position, so the fling start moves by the same
        // offset and the delta still measures the real scroll.
        if (mAppendStart) {
            if (totalItemCount > mTotalItemCount) {
                int offset = totalItemCount - mTotalItemCount;
                if (mInFling) {
                    // fling 对应prev 异常滑动的情况，因此需要把lastStartFlingFirstVisible需要一并做相应的调整
                    mLastStartFlingFirstVisible += offset;
                }
            }
        }
        if (isIdle && isFastIdle) {
            if (direction) {// 向下滑动 列表
                // 以 firstVisible + visibleItemCount 作为起点
                mLastStart = 0;
                mLastEnd = 0;
                preload(firstVisible + visibleItemCount, true);
            } else {
                // mLastEnd = 当前item总数 ；
                mLastEnd = mLastStart = mTotalItemCount;
                preload(firstVisible, false);
            }
        }
        return isFastIdle;
    }

    // 从第fistPos 个item 正向或反向预加载 maxPreload 个item；方向改变时取消之前的预加载
    private void preload(int fistPos, boolean increasing) {
        if (mIsIncreasing != increasing) {
            mIsIncreasing = increasing;
            cancelAll();
        }
        // Example: fistPos 30 with mMaxPreload 5 covers 30..34 forward, or 25..29 backward.
        preload(fistPos, fistPos + (increasing ? mMaxPreload : -mMaxPreload));
    }

    // 从第fistPos 个item 预加载到 lastPos（fistPos < lastPos 为正向，否则反向），跳过上次已预加载的区间 mLastStart:mLastEnd
    private void preload(int fistPos, int lastPos) {
        int start;
        int end;
        // Example: last range 20..25 and a forward call from 22 to 27 gives start max(25, 22) =
        // 25, so only positions 25 and 26 are requested.
        if (fistPos < lastPos) {
            start = Math.max(mLastEnd, fistPos);
            end = lastPos;
        } else {
            end = Math.min(mLastStart, fistPos);
            start = lastPos;
        }
        // Clamps the range to [0, item count]; if start is not below end, neither loop runs but
        // the empty range is still saved.
        end = Math.min(mTotalItemCount, end);
        start = Math.min(mTotalItemCount, Math.max(0, start));
        DoraemonLog.d(TAG, "preload:" + start + "-" + end);
        if (fistPos < lastPos) {
            // Each position is wrapped in its own try so one failing position is logged and the
            // rest still load.
            for (int pos = start; pos < end; pos++) {
                try {
                    List<T> entityList = mPreloadModelProvider.getPreloadItems(pos);
                    preloadAdapterPosition(entityList, pos, true);
                } catch (Exception e) {
                    DoraemonLog.d(TAG, e.toString(), e);
                }
            }
        } else {
            // Walks downward from end - 1 so positions nearest the viewport are requested first.
            for (int pos = end - 1; pos >= start; pos--) {
                try {
                    List<T> entityList = mPreloadModelProvider.getPreloadItems(pos);
                    preloadAdapterPosition(entityList, pos, false);
                } catch (Exception e) {
                    DoraemonLog.d(TAG, e.toString(), e);
                }
            }
        }
        // Saved after every call, so the next call in the same direction continues from here.
        mLastStart = start;
        mLastEnd = end;
    }

    // 对 getPreloadItems(pos) 返回的每个item 调用 preloadItem()
    private void preloadAdapterPosition(List<T> entityList,
                                        int pos,
                                        boolean forward) {
        if (entityList != null) {
            int size = entityList.size();
            if (forward) {// left to right orient
                for (int i = 0; i < size; i++) {
                    preloadItem(entityList.get(i), pos, i);
                }
            } else {// right to left orient
                // Reversed order for the backward direction; the index i passed on is still the
                // item's own index.
                for (int i = size - 1; i >= 0; i--) {
                    preloadItem(entityList.get(i), pos, i);
                }
            }
        }
    }

    // 1. 生成 Request 2. 从 mPreloadTargetQueue 取出预加载 View 进行加载
    private void preloadItem(@Nullable T entity, int position, int i) {
        if (entity == null) {
            return;
        }
        // The preload header is added only when a request is first created, so a cached request
        // keeps the header it already has.
        ImageDrawableRequest request = mRequestLruCache.get(entity);
        if (request == null) {
            try {
                // A provider exception is logged and handled like a null request, skipping the
                // model.
                request = mPreloadModelProvider.getPreloadRequest(entity);
            } catch (Exception e) {
                DoraemonLog.e("preloader", e.toString());
            }
            if (request == null) {
                return;
            }
            mRequestLruCache.put(entity, request);
            Map<String, String> requestHeaders = request.getRequestHeaders();
            if (requestHeaders == null) {
                requestHeaders = new HashMap<String, String>();
            }
            requestHeaders.put("actionType", "preload");
            request.setRequestHeaders(requestHeaders);
        }

        // Targets rotate, so once each has been used the oldest is handed out again and receives
        // the new request.
        PreloadTarget view = mPreloadTargetQueue.next();
        if (view == null) {
            return;
        }
        loadRequest(view, request);
        // Recorded after loading so cancel can later find which request this target holds.
        view.setTag(TAG_DRAWABLE_REQUEST, request);
    }

    public void loadRequest(@NonNull ImageView view, @NonNull ImageDrawableRequest request) {
        if (mMagician != null) {
            mMagician.setImageDrawable(view, request);
        }
    }

    public void cancel(@NonNull ImageView view, @NonNull ImageDrawableRequest request) {
        if (request == null) {
            return;
        }
        if (mMagician != null) {
            // The tag is cleared only when mMagician exists; otherwise the target keeps its
            // recorded request.
            view.setTag(TAG_DRAWABLE_REQUEST, null);
            mMagician.setImageDrawable(view, REQUEST_FOR_CANCEL);
        }
    }

    /**
     * An ImageView whose image and background setters are no-ops, so requests bound to it load
     * without anything being shown.
     */
    public static final class PreloadTarget extends ImageView {
        protected final ImageMagician mMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        public PreloadTarget(Context context) {
            super(context);
            init();
        }

        public PreloadTarget(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PreloadTarget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        /**
         * Once a drawable is bound, the target switches to the cancel request, dropping its hold
         * on the real one.
         */
        private DrawableBindListener mDrawableBindListener = new DrawableBindListener() { // 只加载不显示
            @Override
            public void onDrawableBind(View view, String drawableKey) {
                if (mMagician != null) {
                    mMagician.setImageDrawable(PreloadTarget.this, REQUEST_FOR_CANCEL);
                }
            }
        };

        /**
         * Runs after field initializers, so mDrawableBindListener is already set when it is stored
         * as a tag.
         */
        private void init() {
            setTag(TAG_PRELOAD, Boolean.TRUE);
            setTag(538313480, mDrawableBindListener);
        }

        @Override
        public void setImageBitmap(Bitmap bmp) {
            // DO NOTHING
        }

        @Override
        public void setImageDrawable(@Nullable Drawable drawable) {
            //DO NOTHING
        }

        @Override
        public void setBackground(Drawable drawable) {
            // DO NOTHING
        }
    }

    public void cancelAll() {
        // Calls next() once per queue slot, cycling through the whole queue once; on an empty
        // queue next() first refills it from the pool.
        for (int i = 0; i < mMaxPreloadTargetNum + 1; i++) {// 取消 queue 中 ImageViews 的请求
            PreloadTarget target = mPreloadTargetQueue.next();
            if (target == null) {
                continue;
            }
            try {
                ImageDrawableRequest request = (ImageDrawableRequest) target.getTag(TAG_DRAWABLE_REQUEST);
                // Any Throwable, such as a tag that is not a request, is swallowed so the
                // remaining targets are still cancelled.
                cancel(target, request);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A fixed-size round-robin of preload targets drawn from PreloadTargetPool.
     */
    public static final class PreloadTargetQueue {
        private final Queue<PreloadTarget> queue;
        private final int mSize;
        private final Context context;

        public PreloadTargetQueue(Context context, int size) {
            this.context = context;
            this.mSize = size;
            this.queue = new ConcurrentLinkedDeque<PreloadTarget>();
        }

        // 从 PreloadTargetPool 向队列补充 nextSize 个预加载 View
        private void initQueue(int nextSize) {
            // Stops at the first failure, so the queue may end up shorter than mSize.
            for (int i = 0; i < nextSize; i++) {
                try {
                    PreloadTarget preloadTarget = PreloadTargetPool.INSTANCE.getPreloadTarget(context);
                    queue.offer(preloadTarget);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        /**
         * 取出队首的预加载 View 并放回队尾；队列为空时先补充
         */
        public PreloadTarget next() {
            // The polled target is offered back at the tail, so successive calls cycle through
            // every queued target; refilling happens only when the queue is empty.
            PreloadTarget next = queue.poll();
            if (next == null) {
                initQueue(mSize - queue.size());
                next = queue.poll();
            }
            if (next != null) {
                queue.offer(next);
            }
            return next;
        }

        public void onPause() {
            // Drains every target back to the pool; next() or onResume will draw new ones.
            for (; ; ) {
                PreloadTarget target = queue.poll();
                if (target != null) {
                    PreloadTargetPool.INSTANCE.release(target);
                } else break;
            }
        }

        public void onResume() {
            initQueue(mSize - queue.size());
        }
    }


    public void onDestroy() {
        // Cancels and releases targets first, then drops all cached requests.
        onPause();
        mRequestLruCache.evictAll();
    }

    public void onPause() {
        // Cancels before draining so targets go back to the pool without a request attached.
        cancelAll();
        mPreloadTargetQueue.onPause();
    }

    public void onResume() {
        mPreloadTargetQueue.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPreloadModelProvider == null)
            return;

        // 快滑后停止时已在内部完成预加载
        boolean isFastScrollToIdle = isFastScrollToIdle(firstVisibleItem, visibleItemCount, totalItemCount);

        boolean isappendToUp = false;
        // Example: count goes from 50 to 53 with mLastFirstVisible 10; every tracked position
        // shifts by 3, so an unchanged view at 13 does not count as a scroll.
        if (mAppendStart) {
            if (totalItemCount > mTotalItemCount) {
                // 仅在list start插入的item
                int offset = totalItemCount - mTotalItemCount;
                mLastFirstVisible += offset;
                mLastStart += offset;
                mLastEnd += offset;
                isappendToUp = true;
            }
        }
        mTotalItemCount = totalItemCount;

        if (!isFastScrollToIdle) {
            if (firstVisibleItem > mLastFirstVisible) {
                // scroll down
                preload(visibleItemCount + firstVisibleItem, true);
            } else if (firstVisibleItem < mLastFirstVisible) {
                // scroll up
                preload(firstVisibleItem, false);
            } else if (firstVisibleItem == mLastFirstVisible) {
                // After items are prepended and the first visible position stays the same, a
                // backward pass preloads the new items above it.
                if (isappendToUp) {
                    if (mAppendStart) {
                        preload(firstVisibleItem, false);
                    } else {
                        preload(visibleItemCount + firstVisibleItem, true);
                    }
                    DoraemonLog.d(TAG, "appendData do preload!");
                }
            }
        }
        // Saved even when the fast-idle path did the preload, so the next call compares against
        // this position.
        mLastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int newState) {
        // Only recorded; it takes effect at the next onScroll through isFastScrollToIdle.
        mScrollState = newState;
    }

    public void setPreloadModelProvider(@Nullable PreloadModelProvider<T> mPreloadModelProvider) {
        this.mPreloadModelProvider = mPreloadModelProvider;
    }

    public void triggerPreload(@Nullable AbsListView absListView, int position, boolean isAppended, int totalItemCount) {
        if (totalItemCount < 0) {
            return;
        }
        // Clears all targets and the saved range so the next pass starts fresh from position.
        cancelAll();
        mLastStart = 0;
        mLastEnd = 0;
        // With -1 the call below sees a downward move and preloads forward from position, since
        // visibleItemCount is 0; with position + 1 it sees an upward move and preloads backward
        // from position.
        if (isAppended) {
            mLastFirstVisible = -1;
        } else {
            mLastFirstVisible = position + 1;
        }
        onScroll(absListView, position, 0, totalItemCount);
    }
}
