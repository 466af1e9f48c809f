/*
 * Drives a ListPreLoader from RecyclerView scrolling: Glide's RecyclerToListViewScrollListener
 * turns each scroll into list-style first-visible, visible-count and total-count callbacks on the
 * ListPreLoader. The lifecycle methods forward cancel, pause, resume and destroy to that same
 * ListPreLoader.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.recyclerview.RecyclerToListViewScrollListener;

import android.annotation.NonNull;

public final class RecyclerViewPreLoader<T> extends RecyclerView.OnScrollListener {

    private ListPreLoader<T> mListPreLoader;
    private final RecyclerToListViewScrollListener recyclerScrollListener;

    public RecyclerViewPreLoader(@NonNull Context context, @NonNull ListPreLoader.PreloadModelProvider<T> preloader,
                                 int maxPreload) {
        this.mListPreLoader = new ListPreLoader<T>(context, preloader, maxPreload);
        // The adapter wraps the same ListPreLoader that the lifecycle methods reach, so pausing or
        // cancelling here affects the preloads that scrolling starts.
        this.recyclerScrollListener = new RecyclerToListViewScrollListener(mListPreLoader);
    }

    public void cancelAll() {

        if (mListPreLoader != null) {
            mListPreLoader.cancelAll();
        }
    }

    public void onDestroy() {
        if (mListPreLoader != null) {
            mListPreLoader.onDestroy();
        }
    }

    public void onPause() {
        if (mListPreLoader != null) {
            mListPreLoader.onPause();
        }
    }

    public void onResume() {
        if (mListPreLoader != null) {
            mListPreLoader.onResume();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerScrollListener.onScrolled(recyclerView, dx, dy);
    }
}
