/*
 * Lets a ListView adapter act as ListPreloader's model provider: attachPreloader registers the
 * adapter, the preloader asks getPreloadItems for each position's models, and getPreloadRequest
 * turns each model into a Glide request through ImageRequestManager with the adapter's context.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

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
 * Base for ListView adapters that feed ListPreloader. Subclasses supply getPreloadRequests, which
 * is called only while the MagicMedia switch is enabled.
 */
public abstract class BasePreloadListAdapter extends BaseAdapter implements ListPreloader.ModelProvider<PreloadRequestModel>, PreloadProvider {
    public Context context;

    public BasePreloadListAdapter(Context cxt) {
        this.context = cxt;
    }

    @Nullable
    @Override
    public final RequestBuilder<?> getPreloadRequest(@NonNull PreloadRequestModel item) {
        // Models that are null or have an empty URL yield null, which ListPreloader takes as
        // nothing to preload for that model.
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            return ImageRequestManager.getInstance().preloadImage(context, item.getUrl(), item.getOptions());
        }
        return null;
    }

    public void attachPreloader(ListViewPreloader listViewPreloader) {
        if (listViewPreloader != null) {
            listViewPreloader.setAdapter(this);
        }
    }

    @NonNull
    @Override
    public final List<PreloadRequestModel> getPreloadItems(int position) {
        // A fresh empty list while the switch is off makes the preloader skip the position without
        // calling into the subclass.
        boolean switchOpen = MagicMediaSwitchManager.getInstance().isEnabled();
        return switchOpen ? getPreloadRequests(position) : new ArrayList<PreloadRequestModel>();
    }
}
