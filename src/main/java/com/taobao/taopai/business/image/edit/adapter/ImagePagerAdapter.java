/*
 * Feeds the editor's ViewPager with pages that already live on each item, so the adapter only
 * attaches and detaches views. instantiateItem reattaches an item's root view and starts load only
 * when the item has no usable bitmap. load picks a path, asks TPAdapterInstance.imageAdapter for a
 * picture at screen size and, on success, stores the bitmap on the item and shows it. The listener
 * hears onImageLoading first, then onImageLoaded or onImageLoadFailed, each with the page
 * position.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.util.BitmapSizeUtil;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.List;

/**
 * The editor's pages: each page is an item's own view. When a page is built its picture (the
 * edited file, else the local copy, else the original, else the source it was opened from) is
 * decoded at the screen's size into the page's image view; the listener hears of each load.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface ImageLoadListener {
        void onImageLoading(int index);

        void onImageLoadFailed(int index);

        void onImageLoaded(Bitmap bitmap, int index);
    }

    public final Context context;
    public final List<ImageMultipleEditFragment.ImageItem2> items;
    public ImageLoadListener listener;

    public ImagePagerAdapter(Context context, List<ImageMultipleEditFragment.ImageItem2> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageMultipleEditFragment.ImageItem2 item = items.get(position);
        View page = item.rootView;
        // ViewGroup.addView throws for a child that already has a parent, so the page is detached
        // from wherever it still sits before it is added here.
        if (null != page.getParent()) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        // A bitmap kept from an earlier load is reused. Only a missing or recycled one is decoded
        // again, so paging back and forth does not reload.
        if (null == item.bitmap || item.bitmap.isRecycled()) {
            load(item, position);
        }
        return page;
    }

    public final void load(final ImageMultipleEditFragment.ImageItem2 item, final int position) {
        String path = item.media.getDisplayPath();
        // getDisplayPath is null only when the edited, local and original paths are all null. Then
        // the url the page was opened from is used.
        if (null == path) {
            path = item.media.getSourceUrl();
        }
        // The requested width and height are the screen's display size, not the picture's own
        // size.
        BitmapSize size = BitmapSizeUtil.getDisplaySize(context);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.width = size.getWidth();
        builder.height = size.getHeight();
        if (null != listener) {
            listener.onImageLoading(position);
        }
        // The callbacks read the listener field when the result arrives, so a listener set after
        // load was started still hears the outcome.
        TPAdapterInstance.imageAdapter.loadImage(path, new ImageOptions(builder))
                .subscribe(drawable -> {
                    item.bitmap = drawable.getBitmap();
                    item.getImageView().setImage(item.bitmap);
                    if (null != listener) {
                        listener.onImageLoaded(item.bitmap, position);
                    }
                }, error -> {
                    if (null != listener) {
                        listener.onImageLoadFailed(position);
                    }
                });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The item keeps its view and bitmap, so a later instantiateItem
        // reuses both without decoding again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }
}
