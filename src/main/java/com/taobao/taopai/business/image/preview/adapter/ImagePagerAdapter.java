/*
 * Feeds a ViewPager with one ZoomImageView per MediaImage. Each view is created in
 * instantiateItem, given the shared tap listener and ImageOptions, and loaded through
 * ImageConfigManager's default statistic. It is removed again in destroyItem.
 */
package com.taobao.taopai.business.image.preview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.preview.view.ZoomImageView;

import java.util.List;

import unnamed.ImageConfigManager;

/**
 * The preview's pages: one zoomable picture per image of the list (its edited file when it has
 * one). refresh() rebuilds every page, e.g. after a picture was edited.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<MediaImage> images;
    public final ImageOptions imageOptions;
    public ZoomImageView.OnViewTapListener onViewTapListener;

    public ImagePagerAdapter(Context context, List<MediaImage> images) {
        this.context = context;
        this.images = images;
        this.imageOptions = new ImageOptions(new ImageOptions.Builder());
    }

    /**
     * Only pages created after this call get the listener, so set it before the pager is attached.
     */
    public void setOnViewTapListener(ZoomImageView.OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return null == images ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView view = new ZoomImageView(context);
        view.setOnViewTapListener(onViewTapListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageConfigManager.getDefaultStatistic().display(images.get(position).getDisplayPath(), imageOptions, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged, and so refresh, drop
        // and recreate each page instead of reusing it.
        return POSITION_NONE;
    }
}
