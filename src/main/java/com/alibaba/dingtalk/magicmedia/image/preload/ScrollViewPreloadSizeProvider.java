/*
 * Supplies one preload size for every item, either given up front or measured from a view: a
 * ViewSizeTarget asks Glide for the view's size and onSizeReady stores it as {width, height} and
 * drops the target. Until a size exists getPreloadSize returns null and ListPreloader skips the
 * item.
 */
package com.alibaba.dingtalk.magicmedia.image.preload;

import android.view.View;

import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class ScrollViewPreloadSizeProvider implements ListPreloader.SizeProvider<PreloadRequestModel>, SizeReadyCallback {
    public int[] size;

    public ViewSizeTarget sizeTarget;

    public ScrollViewPreloadSizeProvider() {
    }

    public ScrollViewPreloadSizeProvider(int width, int height) {
        this.size = new int[]{width, height};
    }

    public ScrollViewPreloadSizeProvider(@NonNull View view) {
        sizeTarget = new ViewSizeTarget(view, this);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull PreloadRequestModel item, int adapterPosition, int perItemPosition) {
        // Each caller gets its own copy, so changes to the returned array do not alter the stored
        // size.
        if (size == null)
            return null;
        return Arrays.copyOf(size, size.length);
    }

    /**
     * Ignored once a size is stored or a measurement is pending, so it never overrides a fixed or
     * measured size.
     */
    public void setFallbackSize(int width, int height) {
        if (size == null && sizeTarget == null) {
            size = new int[]{width, height};
        }
    }

    @Override
    public void onSizeReady(int width, int height) {
        size = new int[]{width, height};
        sizeTarget = null;
    }

    public void setView(@NonNull View view) {
        if (size == null && sizeTarget == null) {
            sizeTarget = new ViewSizeTarget(view, this);
        }
    }

    /**
     * Starts measuring in its constructor and is only used for its size, so onResourceReady has
     * nothing to do.
     */
    public static final class ViewSizeTarget extends ViewTarget<View, Object> {

        public ViewSizeTarget(@NonNull View view, @NonNull SizeReadyCallback callback) {
            super(view);
            getSize(callback);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        }
    }
}
