package com.alibaba.doraemon.utils;

import android.widget.AbsListView;

/**
 * Scroll hooks for list views.
 */
public final class ScrollListenerHooker {
    private ScrollListenerHooker() {
    }

    /**
     * A list scroll listener to extend; its own handling of both events does nothing.
     */
    public static class OnScrollHookListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
