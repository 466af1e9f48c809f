/*
 * Abstract host through which a node reports back: its name and a thread check, status, state,
 * port and preparation events, errors and progress, plus a way to post runnables. FLAG_ASYNC
 * occupies the lowest bit.
 */
package com.taobao.taopai.mediafw;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

public abstract class MediaNodeHost {
    public static final int FLAG_ASYNC = 0x0001;

    public abstract String getName();
    @Deprecated
    public abstract int getNodeId();
    @Deprecated
    public abstract String getLabel();

    public abstract void checkThread() throws CalledFromWrongThreadException;

    public abstract void onStatusChanged(int status);
    public abstract void onStateChanged(MediaNode.State state);
    public abstract void onPortChanged(int portId, int portType);
    public abstract void onPrepared(int result);

    public abstract void onError(int code);

    public abstract void reportError(Throwable err, int op);

    public abstract void setProgress(float progress);

    public abstract void post(Runnable runnable);

}
