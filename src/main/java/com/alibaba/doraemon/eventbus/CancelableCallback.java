package com.alibaba.doraemon.eventbus;

/** A callback proxy (the callback maids) that can be cancelled, so that the callback it wraps is no longer called. */
public interface CancelableCallback {
    void cancel();

    boolean isCanceled();
}
