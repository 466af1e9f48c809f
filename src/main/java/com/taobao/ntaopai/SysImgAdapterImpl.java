/*
 * Minimal ImageAdapter in which only setImageResource does any work, setting the resource directly
 * on the view. Every other setter does nothing, loadDrawable and both thumbnail getters return
 * null, and cancelLoad reports false.
 */
package com.taobao.ntaopai;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.common.Options;

import io.reactivex.Single;

import unnamed.ImageAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class SysImgAdapterImpl implements ImageAdapter {
    @Override
    public void setImage(String path, ImageView view) {

    }

    @Override
    public void setImageWithOptions(ImageView view, String path, @Nullable ImageOptions options) {

    }

    @Override
    public void setImageOptions(ImageView view, ImageOptions options) {

    }

    @Override
    public void setImageResource(ImageView view, int resId) {
        if (view == null) return;
        // Unlike DDImgAdapterImpl, no stored ImageOptions are consulted and nothing is posted to
        // the main thread, so the set happens on the caller's thread.
        view.setImageResource(resId);
    }

    @Override
    public void setImageWithConfig(String path, ImageView view, Options options) {

    }

    @Override
    public void setLocalImage(ImageView v, String imgPath) {

    }

    @Override
    public Single<BitmapDrawable> loadDrawable(String path, ImageOptions options) {
        return null;
    }

    @Override
    public boolean cancelLoad(ImageView v) {
        return false;
    }

    @Override
    public @NonNull
    Uri getImageThumbnailUri(@NonNull Context context, long imageId, int thumbRatio) {
        return null;
    }

    @Override
    public @NonNull
    Uri getVideoThumbnailUri(@NonNull Context context, long videoId, int kind) {
        return null;
    }
}
