/*
 * Plays the model-provider role for a RecyclerView adapter: attachPreloader hands this adapter to
 * a RecyclerViewPreloader, whose ListPreloader calls getPreloadItems per adapter position and
 * getPreloadRequest per returned model.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingtalk.magicmedia.MagicMediaSwitchManager;
import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageRequestManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PreloadProvider;
import com.bumptech.glide.RequestBuilder;

/**
 * RecyclerView counterpart of BasePreloadListAdapter. Preload requests are built from each model's
 * URL and options, and getPreloadRequests is consulted only while the MagicMedia switch is
 * enabled.
 */
public abstract class BasePreloadRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements ListPreloader.ModelProvider<PreloadRequestModel>, PreloadProvider {
    public Context context;


    public BasePreloadRecyclerViewAdapter(Context cxt) {
        super();
        this.context = cxt;
    }

    @NonNull
    @Override
    public final List<PreloadRequestModel> getPreloadItems(int position) {
        // Both provider methods are final, so subclasses only choose the models for a position;
        // with the switch off the returned empty list leaves that position unloaded.
        boolean switchOpen = MagicMediaSwitchManager.getInstance().isEnabled();
        return switchOpen ? getPreloadRequests(position) : new ArrayList<PreloadRequestModel>();
    }

    @Nullable
    @Override
    public final RequestBuilder<?> getPreloadRequest(@NonNull PreloadRequestModel item) {
        // A null model or empty URL gives null, and ListPreloader then skips that model.
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            return ImageRequestManager.getInstance().preloadImage(context, item.getUrl(), item.getOptions());
        }
        return null;
    }

    /**
     * A null preloader is ignored; otherwise this adapter replaces the preloader's current model
     * provider.
     */
    public void attachPreloader(RecyclerViewPreloader recyclerViewPreloader) {
        if (recyclerViewPreloader != null) {
            recyclerViewPreloader.setAdapter(this);
        }
    }
}
