package com.alibaba.doraemon.eventbus;

/**
 * What EventButler.newAdapterCallback hands back: the callback to pass on (a proxy that stops
 * calling through once its page is gone, or the callback itself), and the way to cancel it.
 */
public class AdapterCallback<T> {
    private final T mCallback;
    private final CancelableCallback mCancelable;

    public AdapterCallback(T callback, CancelableCallback cancelable) {
        mCallback = callback;
        mCancelable = cancelable;
    }

    public T getCallback() {
        return mCallback;
    }

    /** Stops the proxy from calling the callback; nothing to do for an unwrapped callback. */
    public void cancel() {
        if (mCancelable != null) {
            mCancelable.cancel();
        }
    }

    public boolean isCanceled() {
        return mCancelable != null && mCancelable.isCanceled();
    }
}
