/*
 * Drives image preloading for an AbsListView from its scroll callbacks. Each onScroll first lets
 * updateScrollState catch a large jump after a fling, then compares the first visible position
 * with the previous one to choose a direction, and preloadInDirection and preloadRange turn that
 * into a run of positions beyond the visible window, skipping ones already covered. Per position
 * the ModelProvider gives models and requests and the SizeProvider a size, and each request loads
 * into a size-only target from a fixed round-robin pool.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import unnamed.ImageStateHolder;
import android.annotation.NonNull;
import android.annotation.Nullable;


public class ListPreloader<T> implements AbsListView.OnScrollListener {
    public static final String TAG = "ListPreloaderExt";
    /**
     * Largest first-position change between a fling's start and the next idle state still treated
     * as normal scrolling; a bigger jump cancels pending loads and restarts preloading.
     */
    public static final int SCROLL_THRESHOLD = 20;
    public final RequestManager requestManager;
    public final int preloadAhead;
    public int lastFirstVisible = -1;
    public boolean isForward = true;
    public ModelProvider<T> modelProvider;
    public SizeProvider<T> sizeProvider;
    public final PreloadTargetPool targetPool;
    // -1 until the first scroll state is reported
    public int scrollState = -1;
    public int lastScrollPosition;
    public boolean flingTracked;
    public boolean horizontal;

    public int lastTotalItemCount;
    /**
     * Positions [preloadStart, preloadEnd) requested by the last preloadRange call, so the next
     * run in the same direction can skip them.
     */
    public int preloadStart, preloadEnd;
    public int poolSize;


    public ListPreloader(@NonNull RequestManager requestManager, @NonNull ModelProvider<T> modelProvider, @NonNull SizeProvider<T> sizeProvider, int maxPreload) {
        this(requestManager, modelProvider, sizeProvider, maxPreload, maxPreload);
    }

    public ListPreloader(@NonNull RequestManager requestManager, @NonNull ModelProvider<T> modelProvider, @NonNull SizeProvider<T> sizeProvider, int maxPreload, int poolSize) {
        this.requestManager = requestManager;
        this.modelProvider = modelProvider;
        this.sizeProvider = sizeProvider;
        this.preloadAhead = maxPreload;
        this.poolSize = poolSize;
        this.targetPool = new PreloadTargetPool(poolSize);
    }

    /**
     * Each obtainTarget call rotates the pool by one and resets that target to 0x0, so poolSize
     * calls visit every pooled target once and clear its request.
     */
    public final void cancelPreloads() {
        for (int i = 0; i < poolSize; i++) {
            requestManager.clear(targetPool.obtainTarget(0, 0));
        }
    }

    /**
     * Leaves the pool empty, so obtainTarget returns null and preloadItem issues no further
     * requests from this preloader.
     */
    public void reset() {
        cancelPreloads();
        this.targetPool.clearPool();
    }

    /**
     * Returns true only when it has itself restarted preloading after a jump beyond
     * SCROLL_THRESHOLD; lastTotalItemCount still holds the previous count here. Example: a fling
     * starts at position 10 and goes idle at 45, 35 exceeds 20, so pending loads are cancelled and
     * a forward run starts after the visible items.
     */
    public final boolean updateScrollState(int firstVisible, int visibleCount, int totalItemCount) {
        boolean isScroll = false;
        int scrollDir = 0;
        if (this.scrollState == SCROLL_STATE_FLING && !this.flingTracked) {
            this.lastScrollPosition = firstVisible;
            this.flingTracked = true;
        } else if (this.scrollState == SCROLL_STATE_IDLE) {
            this.flingTracked = false;
            // items inserted before the current ones shift the stored position by the added count
            if (horizontal && totalItemCount > lastTotalItemCount) {
                this.lastScrollPosition = this.lastScrollPosition + (totalItemCount - lastTotalItemCount);
            }
            scrollDir = (firstVisible - this.lastScrollPosition) > 0 ? 1 : 0;
            // a large jump since the fling started invalidates pending preloads
            if (Math.abs(firstVisible - this.lastScrollPosition) > SCROLL_THRESHOLD) {
                this.cancelPreloads();
                isScroll = true;
            }
            lastScrollPosition = firstVisible;
        }

        // While a fling is tracked on a horizontal list, added items move the stored fling start
        // by their count, keeping the later jump test aligned.
        if (horizontal && totalItemCount > lastTotalItemCount) {
            int newItemCount = totalItemCount - lastTotalItemCount;
            if (flingTracked) {
                this.lastScrollPosition = this.lastScrollPosition + newItemCount;
            }
        }

        if (isScroll) {
            if (scrollDir != 0) {
                // Zeroing preloadEnd makes the forward range start right at the given position;
                // setting both to the old count does the same backward, where the range end is
                // min(preloadStart, old).
                preloadStart = 0;
                preloadEnd = 0;
                this.preloadInDirection(firstVisible + visibleCount, true);
            } else {
                preloadStart = preloadEnd = lastTotalItemCount;
                this.preloadInDirection(firstVisible, false);
            }
        }
        return isScroll;
    }

    /**
     * Forward covers [max(preloadEnd, old), new) and backward [new, min(preloadStart, old)), both
     * clamped to the item count with start at least 0. Example: preloadEnd 9, old 7, new 12 loads
     * 9, 10 and 11 and records 9 to 12.
     */
    public final void preloadRange(final int oldFirstItemIndex, final int newFirstItemIndex) {
        int start;
        int end;
        if (oldFirstItemIndex < newFirstItemIndex) {
            start = Math.max(preloadEnd, oldFirstItemIndex);
            end = newFirstItemIndex;
        } else {
            start = newFirstItemIndex;
            end = Math.min(preloadStart, oldFirstItemIndex);
        }

        end = Math.min(lastTotalItemCount, end);
        start = Math.min(lastTotalItemCount, Math.max(0, start));

        if (oldFirstItemIndex < newFirstItemIndex) {
            for (int i = start; i < end; i++) {
                preloadItems(modelProvider.getPreloadItems(i), i, true);
            }
        } else {
            for (int i = end - 1; i >= start; i--) {
                preloadItems(modelProvider.getPreloadItems(i), i, false);
            }
        }
        preloadStart = start;
        preloadEnd = end;
    }

    /**
     * A direction change cancels every pooled request before the new run. Example: preloadAhead 5
     * from 7 forward gives 7 to 12; from 3 backward gives -2 to 3, clamped to 0 to 3 and loaded as
     * 2, 1, 0.
     */
    public final void preloadInDirection(int first, boolean forward) {
        if (isForward != forward) {
            isForward = forward;
            cancelPreloads();
        }
        int oldFirstItem = first;
        int newFirstItem = oldFirstItem + (forward ? preloadAhead : -preloadAhead);
        preloadRange(oldFirstItem, newFirstItem);
    }


    /**
     * Forward runs take a position's models in list order, backward runs in reverse; the model's
     * index is passed on as its per-item position.
     */
    public final void preloadItems(List<T> items, int position, boolean topDown) {
        int start;
        int end;
        int increment;
        int count = items.size();
        if (topDown) {
            start = 0;
            end = count;
            increment = 1;
        } else {
            start = count - 1;
            end = -1;
            increment = -1;
        }

        for (int i = start; i != end; i += increment) {
            preloadItem(items.get(i), position, i);
        }
    }

    @SuppressWarnings("unchecked")
    public final void preloadItem(@Nullable T item, int position, int index) {
        if (item == null) {
            return;
        }

        // A null size, request or target silently skips the model; the target is null only after
        // the pool is cleared.
        int[] dimensions = sizeProvider.getPreloadSize(item, position, index);
        if (dimensions == null) {
            return;
        }

        RequestBuilder<?> request = modelProvider.getPreloadRequest(item);
        if (request == null) {
            return;
        }

        // dimensions[0] lands in height and dimensions[1] in width, and getSize passes height then
        // width to onSizeReady, so Glide receives them in their original order.
        PreloadTarget target = targetPool.obtainTarget(dimensions[0], dimensions[1]);
        if (target == null) {
            return;
        }

        if (item instanceof PreloadRequestModel) {
            target.url = ((PreloadRequestModel) item).getUrl();
        }

        // The size-only target takes any resource type, so the builder is used as one of Object.
        ((RequestBuilder<Object>) request).into(target);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setSizeProvider(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public void setModelProvider(ModelProvider<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    /**
     * Negative counts are ignored; otherwise loads are cancelled, the covered range is reset and
     * onScroll replays with no visible items. In the plain case lastFirstVisible -1 yields a
     * forward run from firstVisible, and firstVisible + 1 a backward one.
     */
    public void onDataChanged(@Nullable AbsListView view, int firstVisible, boolean resetPosition, int totalItemCount) {
        if (totalItemCount < 0)
            return;
        cancelPreloads();

        preloadStart = preloadEnd = 0;

        if (resetPosition) {
            lastFirstVisible = -1;
        } else {
            lastFirstVisible = firstVisible + 1;
        }

        onScroll(view, firstVisible, 0, totalItemCount);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null == modelProvider || null == sizeProvider)
            return;

        boolean isScrolled = updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
        boolean isMoved = false;
        // Growth of a horizontal list is taken as items added before the visible ones, so the
        // previous first position and covered range shift by the added count.
        if (this.horizontal && totalItemCount > lastTotalItemCount) {
            isMoved = true;
            int delta = totalItemCount - lastTotalItemCount;
            lastFirstVisible = lastFirstVisible + delta;
            preloadStart = preloadStart + delta;
            preloadEnd = preloadEnd + delta;
        }
        lastTotalItemCount = totalItemCount;
        if (!isScrolled) {
            if (firstVisibleItem > lastFirstVisible) {
                preloadInDirection(firstVisibleItem + visibleItemCount, true);
            } else if (firstVisibleItem < lastFirstVisible) {
                preloadInDirection(firstVisibleItem, false);
            } else if (firstVisibleItem == lastFirstVisible && isMoved) {
                if (horizontal) {
                    preloadInDirection(firstVisibleItem, false);
                } else {
                    preloadInDirection(firstVisibleItem + visibleItemCount, true);
                }

                MagicMediaLog.logDebug(TAG, "appendData do preload!");

            }
        }
        lastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    public interface ModelProvider<U> {

        @NonNull
        List<U> getPreloadItems(int position);

        @Nullable
        RequestBuilder<?> getPreloadRequest(@NonNull U item);
    }

    public interface SizeProvider<T> {

        @Nullable
        int[] getPreloadSize(@NonNull T item, int adapterPosition, int perItemPosition);
    }

    public static final class PreloadTarget extends BaseTarget<Object> implements ImageStateHolder {
        public int width;
        public int height;
        public ImageStateModel state;
        public String url;

        public PreloadTarget() {
        }

        public PreloadTarget(int ignored) {
        }

        public void setImageStateModel(ImageStateModel state) {
            this.state = state;
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback sizeReadyCallback) {
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            cb.onSizeReady(height, width);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
            if (!TextUtils.isEmpty(url)) {
                MagicMediaLog.logDebug("PreloadTarget", "Resource ready: " + url.hashCode());
            }
        }

        @Override
        public void onDestroy() {
            state = null;
        }

        @Override
        public ImageStateModel getImageStateModel() {
            return state;
        }
    }

    /**
     * Round-robin pool: obtainTarget moves the head to the tail and resizes it, so with N targets
     * one comes back every N calls and into gives it a new request; an empty pool yields null.
     */
    public final static class PreloadTargetPool {
        public final Queue<PreloadTarget> pool;

        public PreloadTargetPool(int size) {
            pool = new ArrayDeque<PreloadTarget>(size);
            for (int i = 0; i < size; i++) {
                pool.offer(new PreloadTarget(0));
            }
        }

        public void clearPool() {
            if (null != pool) {
                pool.clear();
            }
        }

        public PreloadTarget obtainTarget(int photoHeight, int photoWidth) {
            PreloadTarget result = null;
            if (null != pool && !pool.isEmpty()) {
                result = pool.poll();
                //recycle it at last.
                pool.offer(result);
                result.height = photoHeight;
                result.width = photoWidth;
            }
            return result;
        }
    }
}
