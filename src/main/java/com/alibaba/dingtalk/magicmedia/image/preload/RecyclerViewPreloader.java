/*
 * Feeds RecyclerView scrolling into a ListPreloader of PreloadRequestModel items: Glide's
 * RecyclerToListViewScrollListener turns each onScrolled call into the AbsListView-style onScroll
 * that ListPreloader expects, computing first visible position, visible count and item count from
 * the RecyclerView's layout manager.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerToListViewScrollListener;

import android.annotation.NonNull;

public class RecyclerViewPreloader extends RecyclerView.OnScrollListener {
    /**
     * Null after release(); the setters below then do nothing.
     */
    public ListPreloader<PreloadRequestModel> preloader;
    public RecyclerToListViewScrollListener scrollListener;

    /**
     * The convenience constructors take the RequestManager from Glide.with on the host and use
     * maxImagePreload as the pool size too.
     */
    public RecyclerViewPreloader(@NonNull FragmentActivity activity, @NonNull BasePreloadRecyclerViewAdapter adapter, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        this(Glide.with(activity), adapter, sizeProvider, maxImagePreload, maxImagePreload);
    }

    public RecyclerViewPreloader(@NonNull Fragment fragment, @NonNull BasePreloadRecyclerViewAdapter adapter, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        this(Glide.with(fragment), adapter, sizeProvider, maxImagePreload, maxImagePreload);
    }

    public RecyclerViewPreloader(@NonNull Activity activity, @NonNull BasePreloadRecyclerViewAdapter adapter, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        this(Glide.with(activity), adapter, sizeProvider, maxImagePreload, maxImagePreload);
    }

    /**
     * The listener wraps this preloader, so both are created together; replacing preloader alone
     * would leave scroll events going to the old one.
     */
    public RecyclerViewPreloader(@NonNull RequestManager requestManager, @NonNull ListPreloader.ModelProvider<PreloadRequestModel> modelProvider, @NonNull ListPreloader.SizeProvider<PreloadRequestModel> sizeProvider, int maxImagePreload, int poolSize) {
        preloader = new ListPreloader<PreloadRequestModel>(requestManager, modelProvider, sizeProvider, maxImagePreload, poolSize);
        scrollListener = new RecyclerToListViewScrollListener(preloader);
    }

    /**
     * Cancels outstanding preloads and empties the target pool before dropping both references, so
     * later scrolls are ignored and no further requests are issued; a second call only clears the
     * already null listener.
     */
    public void release() {
        if (preloader != null) {
            preloader.reset();
            preloader = null;
        }
        scrollListener = null;
    }

    public void setSizeProvider(ScrollViewPreloadSizeProvider scrollViewPreloadSizeProvider) {
        if (preloader != null) {
            preloader.setSizeProvider(scrollViewPreloadSizeProvider);
        }

    }

    /**
     * Called by BasePreloadRecyclerViewAdapter.attachPreloader; swaps the model provider without
     * touching requests already in flight.
     */
    public void setAdapter(BasePreloadRecyclerViewAdapter adapter) {
        if (preloader != null) {
            preloader.setModelProvider(adapter);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // release() drops the listener; ignore scrolls that arrive afterwards
        if (scrollListener != null) {
            scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
