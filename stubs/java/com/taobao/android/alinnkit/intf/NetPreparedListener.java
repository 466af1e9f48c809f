package com.taobao.android.alinnkit.intf;

/**
 * Stand-in for the AliNN kit (an on-device neural network engine with native models, not served
 * by any registry and not rebuilt): the listener a net's asynchronous preparation reports to.
 */
public interface NetPreparedListener<T> {
    void onPrepareProgress(int percent);

    void onPrepared(T net);

    void onPrepareError(Throwable error);
}
