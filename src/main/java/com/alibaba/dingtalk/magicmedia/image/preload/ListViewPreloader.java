/*
 * Binds ListPreloader to a ListView adapter and a ScrollViewPreloadSizeProvider, taking its
 * RequestManager from Glide.with on the given activity, fragment activity or fragment, so preload
 * requests follow that host's lifecycle.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;
import com.bumptech.glide.Glide;

import android.annotation.NonNull;

public class ListViewPreloader extends ListPreloader<PreloadRequestModel> {

    /**
     * Constructors without a pool size use maxImagePreload for both the preload distance in
     * positions and the number of pooled targets.
     */
    public ListViewPreloader(@NonNull Activity activity, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        super(Glide.with(activity), modelProvider, sizeProvider, maxImagePreload, maxImagePreload);
    }

    /**
     * A pool smaller than the number of models in one run makes later requests reuse targets still
     * holding earlier ones, replacing those loads.
     */
    public ListViewPreloader(@NonNull Activity activity, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload, int poolSize) {
        super(Glide.with(activity), modelProvider, sizeProvider, maxImagePreload, poolSize);
    }

    public ListViewPreloader(@NonNull FragmentActivity activity, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        super(Glide.with(activity), modelProvider, sizeProvider, maxImagePreload, maxImagePreload);
    }

    public ListViewPreloader(@NonNull FragmentActivity activity, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload, int poolSize) {
        super(Glide.with(activity), modelProvider, sizeProvider, maxImagePreload, poolSize);
    }

    public ListViewPreloader(@NonNull Fragment fragment, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload) {
        super(Glide.with(fragment), modelProvider, sizeProvider, maxImagePreload, maxImagePreload);
    }

    public ListViewPreloader(@NonNull Fragment fragment, @NonNull BasePreloadListAdapter modelProvider, @NonNull ScrollViewPreloadSizeProvider sizeProvider, int maxImagePreload, int poolSize) {
        super(Glide.with(fragment), modelProvider, sizeProvider, maxImagePreload, poolSize);
    }

    /**
     * Replaces the size provider used by later preloadItem calls; requests already sent keep the
     * size they were given.
     */
    public void setPreloadSizeProvider(ScrollViewPreloadSizeProvider scrollViewPreloadSizeProvider) {
        this.sizeProvider = scrollViewPreloadSizeProvider;
    }

    /**
     * Called by BasePreloadListAdapter.attachPreloader; later onScroll calls ask this adapter for
     * models and requests.
     */
    public void setAdapter(BasePreloadListAdapter listAdapter) {
        this.modelProvider = listAdapter;
    }
}
