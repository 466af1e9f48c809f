/*
 * Stand-in for the AMap location SDK's support layer, ListenerWrapper (the maker's location engine, not
 * served). One listener and the looper its callbacks run on: messages sent to it are
 * handled on that looper.
 */
package com.amap.location.support.dispatch;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.handler.OnHandleMessage;

public abstract class ListenerWrapper<T> implements OnHandleMessage {
    private final T mListener;
    private final AmapLooper mLooper;
    private AmapHandler mHandler;

    @SuppressWarnings("unchecked")
    public ListenerWrapper(Object listener, AmapLooper looper) {
        mListener = (T) listener;
        mLooper = looper;
    }

    public T getListener() {
        return mListener;
    }

    public AmapLooper getLooper() {
        return mLooper;
    }

    private synchronized AmapHandler handler() {
        if (mHandler == null) {
            HandlerThreadManager manager = AmapContext.getHandlerThreadManager();
            AmapLooper looper = mLooper != null ? mLooper : manager.getMainAmapLooper();
            mHandler = manager.createHandler(looper, this);
        }
        return mHandler;
    }

    /** Hands the message to handleMessage on the listener's looper. */
    public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        if (mLooper != null && mLooper.isQuit()) {
            return false;
        }
        return handler().sendMessage(what, arg1, arg2, obj);
    }

    @Override
    public abstract void handleMessage(int what, int arg1, int arg2, Object obj);
}
