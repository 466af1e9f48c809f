/*
 * Calls notifyDataSetChanged on an adapter only while its RecyclerView is not computing layout;
 * otherwise it posts a retry on the main handler.
 */
package com.alibaba.android.dingtalkim.base.util;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.MainHandler;

/**
 * common check to prevent crash
 */
public final class RecycleViewUtils {

    public interface NotifyCallback {
        void onComplete();
    }

    /**
     * notifying while the RecyclerView computes its layout crashes,
     * so the notify is posted again a little later
     */
    public static boolean deferNotifyIfComputing(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final NotifyCallback callback) {
        if (recyclerView == null || adapter == null) {
            return false;
        }
        boolean isRunning = recyclerView.isComputingLayout();
        // The retry re-enters notifyDataSetChangedSafely after a delay of 3, so it keeps deferring
        // until layout is no longer being computed.
        if (isRunning) {
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedSafely(recyclerView, adapter, callback);
                }
            }, 3);
        }
        // True means the notify was deferred and the caller must not notify now.
        return isRunning;
    }

    public static void notifyDataSetChangedSafely(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final NotifyCallback callback) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (deferNotifyIfComputing(recyclerView, adapter, callback)) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The callback runs only after a real notify; deferred calls and null arguments skip it.
        if (callback != null) {
            callback.onComplete();
        }
    }

}
